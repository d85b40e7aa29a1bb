package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presenter.MarkerPresenter;

/**
 * Returns exactly one presenter binding for ProjectMapController.
 */
public class ProjectMapPresenterProvider
    extends g_2<ProjectMapController> {
  @Override
  public List<a_2<ProjectMapController>> a() {
    ArrayList<a_2<ProjectMapController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectMapPresenterBinding());
    return bindings;
  }

  public class ProjectMapPresenterBinding
      extends a_2<ProjectMapController> {

    public ProjectMapPresenterBinding() {
      // MarkerPresenter.class passed here must match the cast in a().
      super("presenter", b_2.LOCAL, null, MarkerPresenter.class);
    }

    @Override
    public void a(ProjectMapController target, d_2 presenter) {
      // Any other presenter type throws ClassCastException.
      target.presenter = (MarkerPresenter) presenter;
    }

    // The controller builds this presenter itself
    @Override
    public d_2<?> b(ProjectMapController target) {
      // The result should be a MarkerPresenter, or the cast in a() fails.
      return target.createPresenter();
    }
  }
}
