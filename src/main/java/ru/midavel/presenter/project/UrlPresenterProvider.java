package ru.midavel.presenter.project;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.PhotoViewDispatcher;

/**
 * View-state provider of UrlPresenter: each call returns a new PhotoViewDispatcher.
 */
public class UrlPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PhotoViewDispatcher();
    }
}
