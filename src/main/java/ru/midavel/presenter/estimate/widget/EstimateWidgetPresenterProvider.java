package ru.midavel.presenter.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.ProfileEventsBroadcaster;

/**
 * View-state provider of EstimatePresenter: each call returns a new ProfileEventsBroadcaster.
 */
public class EstimateWidgetPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProfileEventsBroadcaster();
    }
}
