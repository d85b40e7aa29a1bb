package ru.midavel.presenter.table;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.position.PositionViewRelay;

/**
 * View-state provider of EstimateTableDialogPresenter: each call returns a new PositionViewRelay.
 */
public class EstimateTableDialogPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PositionViewRelay();
    }
}
