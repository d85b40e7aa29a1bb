package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presenter.CommentPresenter;

/**
 * Returns exactly one presenter binding for ProjectPhotoController.
 */
public class ProjectPhotoPresenterProvider
    extends g_2<ProjectPhotoController> {
  @Override
  public List<a_2<ProjectPhotoController>> a() {
    ArrayList<a_2<ProjectPhotoController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectPhotoPresenterBinding());
    return bindings;
  }

  public class ProjectPhotoPresenterBinding
      extends a_2<ProjectPhotoController> {

    public ProjectPhotoPresenterBinding() {
      // CommentPresenter.class passed here must match the cast in a().
      super("presenter", b_2.LOCAL, null, CommentPresenter.class);
    }

    @Override
    public void a(ProjectPhotoController target, d_2 presenter) {
      // Any other presenter type throws ClassCastException.
      target.presenter = (CommentPresenter) presenter;
    }

    @Override
    public d_2<?> b(ProjectPhotoController target) {
      // Creates a new presenter each call and ignores the target.
      return new CommentPresenter();
    }
  }
}
