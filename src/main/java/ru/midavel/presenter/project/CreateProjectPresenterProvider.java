package ru.midavel.presenter.project;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.view.map.ProjectCreationDispatcher;

/**
 * View-state provider of CreateProjectPresenter: each call returns a new ProjectCreationDispatcher.
 */
public class CreateProjectPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProjectCreationDispatcher();
    }
}
