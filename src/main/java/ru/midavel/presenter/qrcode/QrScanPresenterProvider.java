package ru.midavel.presenter.qrcode;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presentation.data.DataScreenEventNotifier;

/**
 * View-state provider of QrScanPresenter: each call returns a new DataScreenEventNotifier.
 */
public class QrScanPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DataScreenEventNotifier();
    }
}
