package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presenter.UrlPresenter;

/**
 * Returns exactly one presenter binding for ProjectMainPhotoController.
 */
public class ProjectMainPhotoPresenterProvider
    extends g_2<ProjectMainPhotoController> {
  @Override
  public List<a_2<ProjectMainPhotoController>> a() {
    ArrayList<a_2<ProjectMainPhotoController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectMainPhotoPresenterBinding());
    return bindings;
  }

  public class ProjectMainPhotoPresenterBinding
      extends a_2<ProjectMainPhotoController> {

    public ProjectMainPhotoPresenterBinding() {
      // UrlPresenter.class passed here must match the cast in a().
      super("presenter", b_2.LOCAL, null, UrlPresenter.class);
    }

    @Override
    public void a(ProjectMainPhotoController target, d_2 presenter) {
      // Any other presenter type throws ClassCastException.
      target.presenter = (UrlPresenter) presenter;
    }

    @Override
    public d_2<?> b(ProjectMainPhotoController target) {
      // Creates a new presenter each call and ignores the target.
      return new UrlPresenter();
    }
  }
}
