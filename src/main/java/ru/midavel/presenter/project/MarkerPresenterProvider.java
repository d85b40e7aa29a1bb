package ru.midavel.presenter.project;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.map.MapViewDispatcher;

/**
 * View-state provider of MarkerPresenter: each call returns a new MapViewDispatcher.
 */
public class MarkerPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MapViewDispatcher();
    }
}
