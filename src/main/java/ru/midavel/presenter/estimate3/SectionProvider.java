/*
 * Gives the MVP library a view state for its view; each getViewState call builds a new
 * GroupViewDispatcher, and nothing is cached.
 */
package ru.midavel.presenter.estimate3;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import ru.midavel.presenter2.GroupViewDispatcher;

public class SectionProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new GroupViewDispatcher();
    }
}
