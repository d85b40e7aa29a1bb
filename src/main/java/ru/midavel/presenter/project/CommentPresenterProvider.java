package ru.midavel.presenter.project;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.map.PhotoEventNotifier;

/**
 * View-state provider of CommentPresenter: each call returns a new PhotoEventNotifier.
 */
public class CommentPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PhotoEventNotifier();
    }
}
