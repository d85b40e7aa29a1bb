package ru.midavel.presenter.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.ErrorProgressViewDispatcher;

/**
 * View-state provider of ExtraChargePresenter: each call returns a new ErrorProgressViewDispatcher.
 */
public class ExtraChargePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ErrorProgressViewDispatcher();
    }
}
