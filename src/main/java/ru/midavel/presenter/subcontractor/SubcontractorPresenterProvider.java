package ru.midavel.presenter.subcontractor;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.subcontractors.SubcontractorViewState;

/**
 * View-state provider of SubcontractorPresenter: each call returns a new SubcontractorViewState.
 */
public class SubcontractorPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubcontractorViewState();
    }
}
