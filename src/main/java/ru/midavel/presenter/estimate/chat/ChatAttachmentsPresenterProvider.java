package ru.midavel.presenter.estimate.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.chat.view.FileViewState;

/**
 * View-state provider of ChatAttachmentsPresenter: each call returns a new FileViewState.
 */
public class ChatAttachmentsPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FileViewState();
    }
}
