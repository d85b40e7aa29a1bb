/*
 * Gives EstimateAddUserByEmailDialogController its presenter. getPresenterFields returns a
 * one-element list whose field describes a LOCAL UserInvitePresenter. The MVP library calls
 * providePresenter to create it and bind to store it in the controller's addUserPresenter field.
 */
package ru.midavel.controller.estimate.users;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserInvitePresenter;

public class EstimateAddUserByEmailPresenterFactory extends
    PresenterBinder<EstimateAddUserByEmailDialogController> {

  @Override
  public List<PresenterField<EstimateAddUserByEmailDialogController>> getPresenterFields() {
    List<PresenterField<EstimateAddUserByEmailDialogController>> list = new ArrayList
        <PresenterField<EstimateAddUserByEmailDialogController>>(1);
    list.add(new EstimateAddUserByEmailPresenterBinder());
    return list;
  }

  public class EstimateAddUserByEmailPresenterBinder extends
      PresenterField<EstimateAddUserByEmailDialogController> {

    public EstimateAddUserByEmailPresenterBinder() {
      // The first argument matches the name of the field assigned in bind.
      super("addUserPresenter", PresenterType.LOCAL, null, UserInvitePresenter.class);
    }

    @Override
    public void bind(EstimateAddUserByEmailDialogController instance, MvpPresenter presenter) {
      // The cast expects the presenter made by providePresenter; any other type throws
      // ClassCastException.
      instance.addUserPresenter = (UserInvitePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateAddUserByEmailDialogController instance) {
      // A new presenter is made on each call, and the instance argument is not used.
      return new UserInvitePresenter();
    }
  }
}
