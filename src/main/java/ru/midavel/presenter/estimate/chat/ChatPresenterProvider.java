package ru.midavel.presenter.estimate.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.chat.view.ChatViewState;

/**
 * View-state provider of ChatPresenter: each call returns a new ChatViewState.
 */
public class ChatPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChatViewState();
    }
}
