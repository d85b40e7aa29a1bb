package ru.midavel.presenter.estimate.edit;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.view.ItemFormViewDispatcher;

/**
 * View-state provider of EstimateEditPresenter: each call returns a new ItemFormViewDispatcher.
 */
public class EstimateEditPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ItemFormViewDispatcher();
    }
}
