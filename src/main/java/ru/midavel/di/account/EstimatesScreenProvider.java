/*
 * Each getViewState call creates and returns a new EstimatesViewDispatcher as the view state; no
 * instance is cached between calls.
 */
package ru.midavel.di.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.progress.EstimatesViewDispatcher;

public class EstimatesScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimatesViewDispatcher();
    }
}
