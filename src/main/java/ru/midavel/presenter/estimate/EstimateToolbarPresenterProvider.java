package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.EstimateToolbarPresenter;

/**
 * View-state provider of EstimateToolbarPresenter: each call returns a new EstimateToolbarPresenter.
 */
public class EstimateToolbarPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateToolbarPresenter();
    }
}
