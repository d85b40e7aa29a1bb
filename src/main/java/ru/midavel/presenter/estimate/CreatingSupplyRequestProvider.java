package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.PositionsViewDispatcher;

/**
 * View-state provider of CreatingSupplyRequestPresenter: each call returns a new PositionsViewDispatcher.
 */
public class CreatingSupplyRequestProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PositionsViewDispatcher();
    }
}
