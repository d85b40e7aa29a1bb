package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.EstimateContentPresenter;

/**
 * View-state provider of ProgressEstimatePresenter: each call returns a new EstimateContentPresenter.
 */
public class ProgressEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateContentPresenter();
    }
}
