package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presenter.ProjectDetailsPresenter;

/**
 * Returns exactly one presenter binding for ProjectDetailsController.
 */
public class ProjectDetailsPresenterProvider
    extends g_2<ProjectDetailsController> {
  @Override
  public List<a_2<ProjectDetailsController>> a() {
    ArrayList<a_2<ProjectDetailsController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectDetailsPresenterBinding());
    return bindings;
  }

  public class ProjectDetailsPresenterBinding
      extends a_2<ProjectDetailsController> {

    public ProjectDetailsPresenterBinding() {
      // ProjectDetailsPresenter.class passed here must match the cast in a().
      super("projectDetailsPresenter", b_2.LOCAL, null, ProjectDetailsPresenter.class);
    }

    @Override
    public void a(ProjectDetailsController target, d_2 presenter) {
      // A presenter of any other type throws ClassCastException.
      target.presenter = (ProjectDetailsPresenter) presenter;
    }

    @Override
    public d_2<?> b(ProjectDetailsController target) {
      // Creates a new presenter each call and ignores the target.
      return new ProjectDetailsPresenter();
    }
  }
}
