package ru.midavel.presenter.estimate_choose;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.items.dispatch.ItemsDispatcher;

/**
 * View-state provider of ItemsSearchPresenter: each call returns a new ItemsDispatcher.
 */
public class ItemsSearchPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ItemsDispatcher();
    }
}
