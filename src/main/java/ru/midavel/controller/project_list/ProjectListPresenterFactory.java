package ru.midavel.controller.project_list;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.company.projects.CompanyProjectsPresenter;

/**
 * Registers a single provider that fills ProjectListController.presenter.
 */
public class ProjectListPresenterFactory extends g_2<ProjectListController> {
    @Override
    public List<a_2<ProjectListController>> a() {
        List<a_2<ProjectListController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends a_2<ProjectListController> {

        public PresenterProvider() {
            // The class literal and the cast in a() must name the same presenter type.
            super("presenter", b_2.LOCAL, null, CompanyProjectsPresenter.class);
        }

        @Override
        public void a(ProjectListController instance, d_2 presenter) {
            instance.presenter = (CompanyProjectsPresenter) presenter;
        }

        @Override
        public d_2<?> b(ProjectListController object_) {
            // Unlike the choose screen, the presenter is constructed here directly, with no input
            // from the controller.
            return new CompanyProjectsPresenter();
        }
    }
}
