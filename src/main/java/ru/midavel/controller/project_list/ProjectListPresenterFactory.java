/*
 * Describes to the MVP library the one presenter field of a ProjectListController: a LOCAL
 * CompanyProjectsPresenter kept under the tag "presenter". getPresenterFields wraps a single
 * PresenterProvider in a list. providePresenter builds the presenter, and bind casts it into the
 * controller's presenter field.
 */
package ru.midavel.controller.project_list;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.company.projects.CompanyProjectsPresenter;

public class ProjectListPresenterFactory extends PresenterBinder<ProjectListController> {
    @Override
    public List<PresenterField<ProjectListController>> getPresenterFields() {
        List<PresenterField<ProjectListController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends PresenterField<ProjectListController> {

        public PresenterProvider() {
            super("presenter", PresenterType.LOCAL, null, CompanyProjectsPresenter.class);
        }

        @Override
        public void bind(ProjectListController instance, MvpPresenter presenter) {
            instance.presenter = (CompanyProjectsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProjectListController object_) {
            // The controller argument is not consulted; a new presenter comes from the no-argument
            // constructor.
            return new CompanyProjectsPresenter();
        }
    }
}
