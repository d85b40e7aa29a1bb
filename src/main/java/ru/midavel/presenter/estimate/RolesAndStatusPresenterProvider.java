package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.EstimateListPresenter;

/**
 * View-state provider of RolesAndStatusPresenter: each call returns a new EstimateListPresenter.
 */
public class RolesAndStatusPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimateListPresenter();
    }
}
