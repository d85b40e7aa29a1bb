/*
 * Tells the Moxy library how to fill the controller's one presenter field. getPresenterFields
 * returns a list holding a single binding. For that field the library calls providePresenter when
 * it has no presenter under the tag. It then passes the presenter it will use to bind, which
 * stores it in projectCreationPresenter.
 */
package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.presenter.CreateProjectPresenter;

public class ProjectCreationPresenterProvider
    extends PresenterBinder<ProjectCreationController> {
  @Override
  public List<PresenterField<ProjectCreationController>> getPresenterFields() {
    // Capacity 1 matches the single binding added next.
    ArrayList<PresenterField<ProjectCreationController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectCreationPresenterBinding());
    return bindings;
  }

  public class ProjectCreationPresenterBinding
      extends PresenterField<ProjectCreationController> {

    public ProjectCreationPresenterBinding() {
      // The tag is the field name, LOCAL ties the presenter to this controller instance, and the
      // null argument leaves the presenter id unset.
      super("projectCreationPresenter", PresenterType.LOCAL, null, CreateProjectPresenter.class);
    }

    @Override
    public void bind(ProjectCreationController target, MvpPresenter presenter) {
      // The cast relies on the presenter having been made by providePresenter below, which builds
      // only CreateProjectPresenter.
      target.projectCreationPresenter = (CreateProjectPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProjectCreationController target) {
      return new CreateProjectPresenter();
    }
  }
}
