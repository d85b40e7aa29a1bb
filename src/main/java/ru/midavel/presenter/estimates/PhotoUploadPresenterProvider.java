package ru.midavel.presenter.estimates;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.dispatch.ProjectDetailsDispatcher;

/**
 * View-state provider of PhotoUploadPresenter: each call returns a new ProjectDetailsDispatcher.
 */
public class PhotoUploadPresenterProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProjectDetailsDispatcher();
    }
}
