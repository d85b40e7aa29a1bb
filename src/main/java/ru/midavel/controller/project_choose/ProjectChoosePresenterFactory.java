/*
 * Tells the MVP library how to supply the single presenter of a ProjectChooseController: a LOCAL
 * ProjectSearchPresenter under the tag "presenter". getPresenterFields returns one
 * PresenterProvider. Its providePresenter builds the presenter through the controller, and its
 * bind writes it into the controller's presenter field.
 */
package ru.midavel.controller.project_choose;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.projects.search.ProjectSearchPresenter;

public class ProjectChoosePresenterFactory extends PresenterBinder<ProjectChooseController> {
    @Override
    public List<PresenterField<ProjectChooseController>> getPresenterFields() {
        List<PresenterField<ProjectChooseController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends PresenterField<ProjectChooseController> {

        public PresenterProvider() {
            super("presenter", PresenterType.LOCAL, null, ProjectSearchPresenter.class);
        }

        @Override
        public void bind(ProjectChooseController instance, MvpPresenter presenter) {
            instance.presenter = (ProjectSearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProjectChooseController object_) {
            // Creation is handed to the controller's own createPresenter, so any setup of the
            // presenter lives there.
            return object_.createPresenter();
        }
    }
}
