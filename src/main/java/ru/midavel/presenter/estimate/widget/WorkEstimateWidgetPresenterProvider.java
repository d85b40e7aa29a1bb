/*
 * Supplies WorkWidgetEventsBroadcaster as the Moxy view state for a presenter, with no fields and
 * no required call order.
 */
package ru.midavel.presenter.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.WorkWidgetEventsBroadcaster;

/**
 * View-state provider of WorkEstimatePresenter: each call returns a new WorkWidgetEventsBroadcaster.
 */
public class WorkEstimateWidgetPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Any MvpViewState subtype fits the wildcard return type, so changing the class built here
        // needs no change to callers typed against ViewStateProvider.
        return new WorkWidgetEventsBroadcaster();
    }
}
