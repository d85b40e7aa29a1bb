package ru.midavel.controller.estimate.users;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserRolesPresenter;

/**
 * Supplies exactly one binder, which fills the dialog's presenter field.
 */
public class EstimateAddUserFromListPresenterFactory extends
    g_2<EstimateAddUserFromListDialogController> {

  @Override
  public List<a_2<EstimateAddUserFromListDialogController>> a() {
    List<a_2<EstimateAddUserFromListDialogController>> list = new ArrayList
        <a_2<EstimateAddUserFromListDialogController>>(1);
    list.add(new EstimateAddUserFromListPresenterBinder());
    return list;
  }

  public class EstimateAddUserFromListPresenterBinder extends
      a_2<EstimateAddUserFromListDialogController> {

    public EstimateAddUserFromListPresenterBinder() {
      // The name matches the field assigned in a().
      super("presenter", b_2.LOCAL, null, UserRolesPresenter.class);
    }

    @Override
    public void a(EstimateAddUserFromListDialogController instance, d_2 presenter) {
      // The cast only succeeds for a UserRolesPresenter, which is the type b() produces.
      instance.presenter = (UserRolesPresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateAddUserFromListDialogController instance) {
      // Each call builds a new presenter.
      return new UserRolesPresenter();
    }
  }
}
