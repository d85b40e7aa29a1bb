package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.EstimateListDispatcher;

/**
 * View-state provider of EstimatePresenter: each call returns a new EstimateListDispatcher.
 */
public class EstimateOverviewPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateListDispatcher();
    }
}
