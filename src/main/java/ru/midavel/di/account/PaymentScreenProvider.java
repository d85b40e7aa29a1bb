/*
 * Each getViewState call returns a new PaymentViewDispatcher as the view state, so separate calls
 * never share an instance.
 */
package ru.midavel.di.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.progress.PaymentViewDispatcher;

public class PaymentScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PaymentViewDispatcher();
    }
}
