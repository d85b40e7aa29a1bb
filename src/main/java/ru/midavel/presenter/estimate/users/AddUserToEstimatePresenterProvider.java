package ru.midavel.presenter.estimate.users;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.order.users.UserRoleNotifier;

/**
 * View-state provider of AddUserToEstimatePresenter: each call returns a new UserRoleNotifier.
 */
public class AddUserToEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserRoleNotifier();
    }
}
