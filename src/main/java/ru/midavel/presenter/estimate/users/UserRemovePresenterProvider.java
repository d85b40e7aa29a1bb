package ru.midavel.presenter.estimate.users;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.order.users.UserNameNotifier;

/**
 * View-state provider of UserRemovePresenter: each call returns a new UserNameNotifier.
 */
public class UserRemovePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new UserNameNotifier();
    }
}
