package ru.midavel.presenter.table.actions;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.actions.ActionButtonsRelay;

/**
 * View-state provider of BudgetEstimateRowPresenter: each call returns a new ActionButtonsRelay.
 */
public class BudgetEstimateRowPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ActionButtonsRelay();
    }
}
