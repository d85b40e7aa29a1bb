package ru.midavel.presenter.estimate.widget.comment;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.chat.dispatch.ChatDispatcher;

/**
 * View-state provider of CustomerInfoPresenter: each call returns a new ChatDispatcher.
 */
public class CustomerInfoPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChatDispatcher();
    }
}
