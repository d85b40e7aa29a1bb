package ru.midavel.presenter.subcontractor;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.subcontractors.ItemsListViewState;

/**
 * View-state provider of WorkEstimatePresenter2: each call returns a new ItemsListViewState.
 */
public class WorkEstimatePresenter2Provider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ItemsListViewState();
    }
}
