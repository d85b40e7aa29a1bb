/*
 * Supplies SubcontractorRowViewState as the Moxy view state for a presenter, and the provider
 * holds no state of its own.
 */
package ru.midavel.presenter.subcontractor;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.subcontractors.SubcontractorRowViewState;

/**
 * View-state provider of WorkEstimatePresenter: each call returns a new SubcontractorRowViewState.
 */
public class SubcontractorWorkEstimatePresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // A new object is made per call, so the results of separate calls are independent
        // instances.
        return new SubcontractorRowViewState();
    }
}
