package ru.midavel.presenter.table.actions;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.actions.SwitchesRelay;

/**
 * View-state provider of BudgetEstimatePresenter: each call returns a new SwitchesRelay.
 */
public class BudgetEstimateActionsPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SwitchesRelay();
    }
}
