package ru.midavel.controller.project_choose;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.projects.search.ProjectSearchPresenter;

/**
 * Supplies exactly one presenter provider for ProjectChooseController, so the list is sized for
 * one entry.
 */
public class ProjectChoosePresenterFactory extends g_2<ProjectChooseController> {
    @Override
    public List<a_2<ProjectChooseController>> a() {
        List<a_2<ProjectChooseController>> list = new ArrayList<>(1);
        list.add(new PresenterProvider());
        return list;
    }

    public class PresenterProvider extends a_2<ProjectChooseController> {

        public PresenterProvider() {
            // "presenter" names the controller field set in a(), and ProjectSearchPresenter.class
            // must match the cast there.
            super("presenter", b_2.LOCAL, null, ProjectSearchPresenter.class);
        }

        @Override
        public void a(ProjectChooseController instance, d_2 presenter) {
            instance.presenter = (ProjectSearchPresenter) presenter;
        }

        @Override
        public d_2<?> b(ProjectChooseController object_) {
            // The controller builds its own presenter.
            return object_.createPresenter();
        }
    }
}
