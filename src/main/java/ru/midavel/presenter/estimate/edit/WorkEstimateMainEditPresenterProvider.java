package ru.midavel.presenter.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.PricingItemNotifier;

/**
 * View-state provider of WorkEstimatePresenter: each call returns a new PricingItemNotifier.
 */
public class WorkEstimateMainEditPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PricingItemNotifier();
    }
}
