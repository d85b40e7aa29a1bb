package ru.midavel.controller.project;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.map.DataViewDispatcher;

/**
 * View-state provider of ProjectDetailsPresenter: each call returns a new DataViewDispatcher.
 */
public class ProjectDetailsViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DataViewDispatcher();
    }
}
