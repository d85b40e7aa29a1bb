package ru.midavel.presenter.estimate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter2.ActionsViewDispatcher;

/**
 * View-state provider of FabPresenter: each call returns a new ActionsViewDispatcher.
 */
public class FabPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ActionsViewDispatcher();
    }
}
