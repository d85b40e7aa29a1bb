package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.ErrorDialogPresenter;

/**
 * View-state provider of SupplyRequestPresenter: each call returns a new ErrorDialogPresenter.
 */
public class SupplyRequestPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ErrorDialogPresenter();
    }
}
