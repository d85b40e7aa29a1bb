/*
 * Supplies a PurchaseWidgetEventsBroadcaster as the Moxy view state for a presenter, and holds
 * nothing between calls.
 */
package ru.midavel.presenter.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.PurchaseWidgetEventsBroadcaster;

/**
 * View-state provider of PurchaseEstimatePresenter: each call returns a new PurchaseWidgetEventsBroadcaster.
 */
public class PurchaseEstimateWidgetPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new object is built each time, so a caller that needs one shared view state must keep
        // the first result itself.
        return new PurchaseWidgetEventsBroadcaster();
    }
}
