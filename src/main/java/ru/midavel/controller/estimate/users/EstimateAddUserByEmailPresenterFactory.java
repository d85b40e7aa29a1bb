package ru.midavel.controller.estimate.users;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserInvitePresenter;

/**
 * Supplies exactly one binder, which fills the addUserPresenter field of the dialog.
 */
public class EstimateAddUserByEmailPresenterFactory extends
    g_2<EstimateAddUserByEmailDialogController> {

  @Override
  public List<a_2<EstimateAddUserByEmailDialogController>> a() {
    List<a_2<EstimateAddUserByEmailDialogController>> list = new ArrayList
        <a_2<EstimateAddUserByEmailDialogController>>(1);
    list.add(new EstimateAddUserByEmailPresenterBinder());
    return list;
  }

  public class EstimateAddUserByEmailPresenterBinder extends
      a_2<EstimateAddUserByEmailDialogController> {

    public EstimateAddUserByEmailPresenterBinder() {
      // The name passed here matches the field that a() assigns.
      super("addUserPresenter", b_2.LOCAL, null, UserInvitePresenter.class);
    }

    @Override
    public void a(EstimateAddUserByEmailDialogController instance, d_2 presenter) {
      // The cast only succeeds for a UserInvitePresenter, which is the type b() creates.
      instance.addUserPresenter = (UserInvitePresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateAddUserByEmailDialogController instance) {
      // Each call returns a new presenter.
      return new UserInvitePresenter();
    }
  }
}
