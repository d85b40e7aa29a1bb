/*
 * Supplies ProjectScreenEventNotifier as a presenter's Moxy view state, and the provider keeps
 * nothing between calls.
 */
package ru.midavel.presenter.project_list;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.presentation.projects.ProjectScreenEventNotifier;

/**
 * View-state provider of CompanyProjectsPresenter: each call returns a new ProjectScreenEventNotifier.
 */
public class CompanyProjectsPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        // The notifier is returned untouched, so any setup it needs must happen inside its own
        // constructor.
        return new ProjectScreenEventNotifier();
    }
}
