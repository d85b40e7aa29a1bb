package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.PaymentDispatcher;

/**
 * View-state provider of EstimateInfoPresenter: each call returns a new PaymentDispatcher.
 */
public class EstimateInfoPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentDispatcher();
    }
}
