package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.EstimateSpinnerPresenter;

/**
 * View-state provider of WorkEstimatePresenter: each call returns a new EstimateSpinnerPresenter.
 */
public class WorkEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateSpinnerPresenter();
    }
}
