package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presenter.CreateProjectPresenter;

/**
 * Returns exactly one presenter binding for ProjectCreationController.
 */
public class ProjectCreationPresenterProvider
    extends g_2<ProjectCreationController> {
  @Override
  public List<a_2<ProjectCreationController>> a() {
    // Capacity 1 matches the single binding added.
    ArrayList<a_2<ProjectCreationController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectCreationPresenterBinding());
    return bindings;
  }

  public class ProjectCreationPresenterBinding
      extends a_2<ProjectCreationController> {

    public ProjectCreationPresenterBinding() {
      super("projectCreationPresenter", b_2.LOCAL, null, CreateProjectPresenter.class);
    }

    @Override
    public void a(ProjectCreationController target, d_2 presenter) {
      // CreateProjectPresenter.class is passed to super, and this cast throws ClassCastException
      // for any other type.
      target.presenter = (CreateProjectPresenter) presenter;
    }

    @Override
    public d_2<?> b(ProjectCreationController target) {
      // Builds a fresh presenter on every call, independent of the target.
      return new CreateProjectPresenter();
    }
  }
}
