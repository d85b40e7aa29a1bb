/*
 * Every getViewState call builds a new PaymentListViewDispatcher as the screen's view state, with
 * no reuse between calls.
 */
package ru.midavel.di.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.progress.PaymentListViewDispatcher;

public class PaymentListScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentListViewDispatcher();
    }
}
