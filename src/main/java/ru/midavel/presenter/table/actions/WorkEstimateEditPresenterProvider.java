package ru.midavel.presenter.table.actions;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.actions.EnabledBroadcaster;

/**
 * View-state provider of WorkEstimateEditPresenter: each call returns a new EnabledBroadcaster.
 */
public class WorkEstimateEditPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EnabledBroadcaster();
    }
}
