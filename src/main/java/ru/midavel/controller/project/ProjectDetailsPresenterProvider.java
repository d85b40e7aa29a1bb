/*
 * Tells the Moxy library how to fill the controller's one presenter field. getPresenterFields
 * returns a list holding a single binding. When the library has no stored presenter for the tag,
 * it asks providePresenter for a new ProjectDetailsPresenter. bind then writes the presenter in
 * use into projectDetailsPresenter.
 */
package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.presenter.ProjectDetailsPresenter;

public class ProjectDetailsPresenterProvider
    extends PresenterBinder<ProjectDetailsController> {
  @Override
  public List<PresenterField<ProjectDetailsController>> getPresenterFields() {
    // Capacity 1 matches the single binding added next.
    ArrayList<PresenterField<ProjectDetailsController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectDetailsPresenterBinding());
    return bindings;
  }

  public class ProjectDetailsPresenterBinding
      extends PresenterField<ProjectDetailsController> {

    public ProjectDetailsPresenterBinding() {
      // The tag equals the field name, LOCAL scopes the presenter to this controller instance, and
      // the presenter id is left null.
      super("projectDetailsPresenter", PresenterType.LOCAL, null, ProjectDetailsPresenter.class);
    }

    @Override
    public void bind(ProjectDetailsController target, MvpPresenter presenter) {
      // The cast holds because the only presenter built for this field is the
      // ProjectDetailsPresenter from providePresenter.
      target.projectDetailsPresenter = (ProjectDetailsPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ProjectDetailsController target) {
      return new ProjectDetailsPresenter();
    }
  }
}
