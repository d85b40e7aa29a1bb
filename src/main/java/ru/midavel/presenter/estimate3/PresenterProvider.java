/*
 * Gives the MVP library a view state for its view; each getViewState call builds a new
 * ReceiptDispatcher, and nothing is cached.
 */
package ru.midavel.presenter.estimate3;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.midavel.view.ReceiptDispatcher;

public class PresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ReceiptDispatcher();
    }
}
