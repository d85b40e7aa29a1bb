package ru.midavel.presenter.table.actions;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.actions.ProgressBroadcaster;

/**
 * View-state provider of PurchaseEstimatePresenter: each call returns a new ProgressBroadcaster.
 */
public class PurchaseEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProgressBroadcaster();
    }
}
