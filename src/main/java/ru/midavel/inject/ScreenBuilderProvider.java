/*
 * Moxy view state provider that returns a new MainViewDispatcher on each getViewState call.
 */
package ru.midavel.inject;

import ru.midavel.view.MainViewDispatcher;

public class ScreenBuilderProvider extends com.arellomobile.mvp.ViewStateProvider {

    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new MainViewDispatcher();
    }
}
