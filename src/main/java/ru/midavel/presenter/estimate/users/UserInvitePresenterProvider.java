package ru.midavel.presenter.estimate.users;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.order.users.UserDialogNotifier;

/**
 * View-state provider of UserInvitePresenter: each call returns a new UserDialogNotifier.
 */
public class UserInvitePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserDialogNotifier();
    }
}
