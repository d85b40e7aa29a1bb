/*
 * Tells the Moxy library how to fill the controller's presenter field with a CommentPresenter.
 * getPresenterFields returns a list holding one binding. The library calls providePresenter only
 * when it holds no presenter for the tag. It then calls bind to put the presenter in use into the
 * controller's presenter field.
 */
package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.presenter.CommentPresenter;

public class ProjectPhotoPresenterProvider
    extends PresenterBinder<ProjectPhotoController> {
  @Override
  public List<PresenterField<ProjectPhotoController>> getPresenterFields() {
    // Capacity 1 matches the single binding added next.
    ArrayList<PresenterField<ProjectPhotoController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectPhotoPresenterBinding());
    return bindings;
  }

  public class ProjectPhotoPresenterBinding
      extends PresenterField<ProjectPhotoController> {

    public ProjectPhotoPresenterBinding() {
      // The tag is the field name, LOCAL scopes the presenter to this controller instance, and the
      // presenter id stays null.
      super("presenter", PresenterType.LOCAL, null, CommentPresenter.class);
    }

    @Override
    public void bind(ProjectPhotoController target, MvpPresenter presenter) {
      // The cast is sound while providePresenter keeps building only CommentPresenter.
      target.presenter = (CommentPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProjectPhotoController target) {
      return new CommentPresenter();
    }
  }
}
