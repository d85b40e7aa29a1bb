package ru.midavel.presenter.estimate.users;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.order.users.UserListNotifier;

/**
 * View-state provider of UserRolesPresenter: each call returns a new UserListNotifier.
 */
public class UserRolesPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserListNotifier();
    }
}
