/*
 * Each getViewState call returns a new ProgressViewDispatcher as the view state, so no two calls
 * share an object.
 */
package ru.midavel.di.account;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presenter.progress.ProgressViewDispatcher;

public class ProgressScreenProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProgressViewDispatcher();
    }
}
