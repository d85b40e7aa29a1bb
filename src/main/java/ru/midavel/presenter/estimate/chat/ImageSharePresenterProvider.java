package ru.midavel.presenter.estimate.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.chat.view.ShareImageViewState;

/**
 * View-state provider of ImageSharePresenter: each call returns a new ShareImageViewState.
 */
public class ImageSharePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ShareImageViewState();
    }
}
