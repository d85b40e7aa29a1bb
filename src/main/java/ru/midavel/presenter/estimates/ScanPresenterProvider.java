package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.ReceiptDispatcher;

/**
 * View-state provider of ScanPresenter: each call returns a new ReceiptDispatcher.
 */
public class ScanPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReceiptDispatcher();
    }
}
