package ru.midavel.presenter.receipt;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.status.StatusNotifier;

/**
 * View-state provider of WorkEstimatePresenter: each call returns a new StatusNotifier.
 */
public class ReceiptWorkEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StatusNotifier();
    }
}
