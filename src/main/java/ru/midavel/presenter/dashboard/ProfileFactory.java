/*
 * Supplies the MVP framework with a newly built FinanceViewDispatcher as the view state each time
 * getViewState is called.
 */
package ru.midavel.presenter.dashboard;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.finance.FinanceViewDispatcher;

public class ProfileFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FinanceViewDispatcher();
    }
}
