/*
 * Hands Moxy the view state it pairs with one presenter; the provider keeps no fields, so it can
 * be created and called any number of times.
 */
package ru.midavel.presenter.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.TableEventsBroadcaster;

/**
 * View-state provider of BudgetEstimatePresenter: each call returns a new TableEventsBroadcaster.
 */
public class BudgetEstimateWidgetPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // Nothing is cached here, so no two calls return the same view state object.
        return new TableEventsBroadcaster();
    }
}
