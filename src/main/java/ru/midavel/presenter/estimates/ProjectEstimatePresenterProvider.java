package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.EstimateViewDispatcher;

/**
 * View-state provider of ProjectEstimatePresenter: each call returns a new EstimateViewDispatcher.
 */
public class ProjectEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateViewDispatcher();
    }
}
