package ru.midavel.controller.estimate.users;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserRemovePresenter;

/**
 * Supplies exactly one binder, which fills the dialog's presenter field.
 */
public class EstimateRemoveUserPresenterFactory extends
    g_2<EstimateRemoveUserDialogController> {

  @Override
  public List<a_2<EstimateRemoveUserDialogController>> a() {
    List<a_2<EstimateRemoveUserDialogController>> list = new ArrayList
        <a_2<EstimateRemoveUserDialogController>>(1);
    list.add(new EstimateRemoveUserPresenterBinder());
    return list;
  }

  public class EstimateRemoveUserPresenterBinder extends
      a_2<EstimateRemoveUserDialogController> {

    public EstimateRemoveUserPresenterBinder() {
      // The name matches the field assigned in a().
      super("presenter", b_2.LOCAL, null, UserRemovePresenter.class);
    }

    @Override
    public void a(EstimateRemoveUserDialogController instance, d_2 presenter) {
      // The cast only succeeds for a UserRemovePresenter, as created by b().
      instance.presenter = (UserRemovePresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateRemoveUserDialogController instance) {
      // Each call returns a new presenter.
      return new UserRemovePresenter();
    }
  }
}
