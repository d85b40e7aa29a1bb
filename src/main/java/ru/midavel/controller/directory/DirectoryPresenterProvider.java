/*
 * Describes to the presenter framework the one presenter field of DirectoryController.
 * getPresenterFields returns a new single-element list on each call. The field asks the controller
 * itself for the instance, and bind writes that instance back into directoryPresenter.
 */
package ru.midavel.controller.directory;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.directory.presenter.ProjectStepsPresenter;

/** Binds the local "directoryPresenter" of a {@link DirectoryController}. */
public class DirectoryPresenterProvider extends PresenterBinder<DirectoryController> {

    @Override
    public List<PresenterField<DirectoryController>> getPresenterFields() {
        List<PresenterField<DirectoryController>> providerList = new ArrayList<>(1);
        providerList.add(new DirectoryPresenterField());
        return providerList;
    }

    public class DirectoryPresenterField
            extends PresenterField<DirectoryController> {

        public DirectoryPresenterField() {
            super("directoryPresenter", PresenterType.LOCAL, null, ProjectStepsPresenter.class);
        }

        @Override
        public void bind(final DirectoryController target, final MvpPresenter presenter) {
            // The cast is unchecked: a presenter of another class throws ClassCastException here,
            // so the controller's providePresenter has to yield a ProjectStepsPresenter.
            target.directoryPresenter = (ProjectStepsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(final DirectoryController target) {
            // Unlike the position provider, construction is delegated to the controller's own
            // providePresenter rather than done here.
            return target.providePresenter();
        }
    }
}
