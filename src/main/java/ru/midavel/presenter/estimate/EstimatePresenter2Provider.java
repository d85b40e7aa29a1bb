package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.EstimateWidgetPresenter;

/**
 * View-state provider of EstimatePresenter2: each call returns a new EstimateWidgetPresenter.
 */
public class EstimatePresenter2Provider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateWidgetPresenter();
    }
}
