package ru.midavel.presenter.table.actions;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.actions.DoneCheckBroadcaster;

/**
 * View-state provider of WorkEstimateClosePresenter: each call returns a new DoneCheckBroadcaster.
 */
public class WorkEstimateClosePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DoneCheckBroadcaster();
    }
}
