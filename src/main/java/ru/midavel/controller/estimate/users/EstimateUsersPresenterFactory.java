package ru.midavel.controller.estimate.users;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.AddUserToEstimatePresenter;

/**
 * Supplies exactly one binder, which fills the dialog's presenter field.
 */
public class EstimateUsersPresenterFactory extends g_2<EstimateUsersDialogController> {

  @Override
  public List<a_2<EstimateUsersDialogController>> a() {
    List<a_2<EstimateUsersDialogController>> list = new ArrayList
        <a_2<EstimateUsersDialogController>>(1);
    list.add(new EstimateUsersPresenterBinder());
    return list;
  }

  public class EstimateUsersPresenterBinder extends
      a_2<EstimateUsersDialogController> {

    public EstimateUsersPresenterBinder() {
      // The name matches the field assigned in a().
      super("presenter", b_2.LOCAL, null, AddUserToEstimatePresenter.class);
    }

    @Override
    public void a(EstimateUsersDialogController instance, d_2 presenter) {
      // The cast only succeeds for an AddUserToEstimatePresenter, as b() creates.
      instance.presenter = (AddUserToEstimatePresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateUsersDialogController instance) {
      // Each call returns a new presenter.
      return new AddUserToEstimatePresenter();
    }
  }
}
