/*
 * Gives EstimateAddUserFromListDialogController its presenter. The single PresenterField in the
 * returned list declares a LOCAL UserRolesPresenter, creates it in providePresenter, and writes it
 * into the controller's presenter field in bind.
 */
package ru.midavel.controller.estimate.users;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserRolesPresenter;

public class EstimateAddUserFromListPresenterFactory extends
    PresenterBinder<EstimateAddUserFromListDialogController> {

  @Override
  public List<PresenterField<EstimateAddUserFromListDialogController>> getPresenterFields() {
    List<PresenterField<EstimateAddUserFromListDialogController>> list = new ArrayList
        <PresenterField<EstimateAddUserFromListDialogController>>(1);
    list.add(new EstimateAddUserFromListPresenterBinder());
    return list;
  }

  public class EstimateAddUserFromListPresenterBinder extends
      PresenterField<EstimateAddUserFromListDialogController> {

    public EstimateAddUserFromListPresenterBinder() {
      // The first argument matches the controller field assigned in bind.
      super("presenter", PresenterType.LOCAL, null, UserRolesPresenter.class);
    }

    @Override
    public void bind(EstimateAddUserFromListDialogController instance, MvpPresenter presenter) {
      // This cast succeeds only for UserRolesPresenter, the type that providePresenter returns.
      instance.presenter = (UserRolesPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateAddUserFromListDialogController instance) {
      // The controller instance is ignored, and each call creates a new presenter.
      return new UserRolesPresenter();
    }
  }
}
