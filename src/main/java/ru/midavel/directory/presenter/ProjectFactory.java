/*
 * Supplies the MVP framework with a newly built EstimatesViewDispatcher as the view state each
 * time getViewState is called.
 */
package ru.midavel.directory.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.directories.view.EstimatesViewDispatcher;

public class ProjectFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EstimatesViewDispatcher();
    }
}
