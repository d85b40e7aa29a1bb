/*
 * Tells the Moxy library how to fill the controller's presenter field with a UrlPresenter.
 * getPresenterFields returns a list holding one binding. providePresenter creates a presenter only
 * when the library has none under the tag. bind then assigns whichever presenter is used to the
 * controller's presenter field.
 */
package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.presenter.UrlPresenter;

public class ProjectMainPhotoPresenterProvider
    extends PresenterBinder<ProjectMainPhotoController> {
  @Override
  public List<PresenterField<ProjectMainPhotoController>> getPresenterFields() {
    // Capacity 1 matches the single binding added next.
    ArrayList<PresenterField<ProjectMainPhotoController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectMainPhotoPresenterBinding());
    return bindings;
  }

  public class ProjectMainPhotoPresenterBinding
      extends PresenterField<ProjectMainPhotoController> {

    public ProjectMainPhotoPresenterBinding() {
      // The tag is the field name, LOCAL keeps the presenter per controller instance, and no
      // presenter id is given.
      super("presenter", PresenterType.LOCAL, null, UrlPresenter.class);
    }

    @Override
    public void bind(ProjectMainPhotoController target, MvpPresenter presenter) {
      // The cast depends on the presenter coming from providePresenter, which builds only
      // UrlPresenter.
      target.presenter = (UrlPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProjectMainPhotoController target) {
      return new UrlPresenter();
    }
  }
}
