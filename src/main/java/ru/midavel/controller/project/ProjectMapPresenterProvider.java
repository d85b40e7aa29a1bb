/*
 * Tells the Moxy library how to fill the controller's presenter field with a MarkerPresenter.
 * getPresenterFields returns one binding. Unlike a plain constructor call, providePresenter hands
 * creation to the controller's createPresenter, so the controller must be able to build it when
 * asked. bind stores the presenter in use into the controller's presenter field.
 */
package ru.midavel.controller.project;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.presenter.MarkerPresenter;

public class ProjectMapPresenterProvider
    extends PresenterBinder<ProjectMapController> {
  @Override
  public List<PresenterField<ProjectMapController>> getPresenterFields() {
    // Capacity 1 matches the single binding added next.
    ArrayList<PresenterField<ProjectMapController>> bindings = new ArrayList<>(1);
    bindings.add(new ProjectMapPresenterBinding());
    return bindings;
  }

  public class ProjectMapPresenterBinding
      extends PresenterField<ProjectMapController> {

    public ProjectMapPresenterBinding() {
      // The tag is the field name, LOCAL ties the presenter to this controller instance, and the
      // presenter id is null.
      super("presenter", PresenterType.LOCAL, null, MarkerPresenter.class);
    }

    @Override
    public void bind(ProjectMapController target, MvpPresenter presenter) {
      // The cast assumes createPresenter returns a MarkerPresenter. Any other type fails here with
      // a ClassCastException.
      target.presenter = (MarkerPresenter) presenter;
    }

    // The controller builds this presenter itself
    @Override
    public MvpPresenter<?> providePresenter(ProjectMapController target) {
      return target.createPresenter();
    }
  }
}
