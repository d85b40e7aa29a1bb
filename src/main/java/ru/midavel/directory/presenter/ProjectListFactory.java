/*
 * Supplies the MVP framework with a newly built DirectoriesViewState as the view state each time
 * getViewState is called.
 */
package ru.midavel.directory.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.directories.view.DirectoriesViewState;

public class ProjectListFactory extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DirectoriesViewState();
    }
}
