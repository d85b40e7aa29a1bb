/*
 * Gives Moxy a ProjectListEventNotifier as the view state for a presenter, and keeps no state in
 * the provider.
 */
package ru.midavel.presenter.project_choose;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presentation.projectlist.ProjectListEventNotifier;

/**
 * View-state provider of ProjectSearchPresenter: each call returns a new ProjectListEventNotifier.
 */
public class ProjectSearchPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The notifier is returned without any configuration, so it must be usable straight from
        // its no-argument constructor.
        return new ProjectListEventNotifier();
    }
}
