package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.EstimateFlowDispatcher;

/**
 * View-state provider of EstimateCreatePresenter: each call returns a new EstimateFlowDispatcher.
 */
public class EstimateCreatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateFlowDispatcher();
    }
}
