/*
 * Hooks into the MVP library's ViewStateProvider so the library can get the view state object that
 * keeps the presenter's view commands and replays them to whichever view attaches.
 */
package ru.midavel.controller.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.GroupValuesViewDispatcher;

/**
 * View-state provider of BudgetEstimateEditPresenter: each call returns a new GroupValuesViewDispatcher.
 */
public class BudgetEstimateEditViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new GroupValuesViewDispatcher();
    }
}
