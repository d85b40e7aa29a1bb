package ru.midavel.presenter.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.ItemEditViewDispatcher;

/**
 * View-state provider of EditEstimateRowPresenter: each call returns a new ItemEditViewDispatcher.
 */
public class EditEstimateRowPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ItemEditViewDispatcher();
    }
}
