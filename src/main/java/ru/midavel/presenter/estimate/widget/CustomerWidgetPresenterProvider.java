/*
 * Gives Moxy a PdfExportEventsBroadcaster as a presenter's view state, and the provider itself
 * keeps no state.
 */
package ru.midavel.presenter.estimate.widget;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.events.PdfExportEventsBroadcaster;

/**
 * View-state provider of CustomerWidgetPresenter: each call returns a new PdfExportEventsBroadcaster.
 */
public class CustomerWidgetPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The declared return type requires PdfExportEventsBroadcaster to be an MvpViewState of
        // some MvpView, and a fresh object is built on every call.
        return new PdfExportEventsBroadcaster();
    }
}
