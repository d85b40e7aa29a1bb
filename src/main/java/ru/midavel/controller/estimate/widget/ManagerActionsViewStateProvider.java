package ru.midavel.controller.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.BindEventsBroadcaster;

/**
 * View-state provider of ManagerActionsPresenter: each call returns a new BindEventsBroadcaster.
 */
public class ManagerActionsViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BindEventsBroadcaster();
    }
}
