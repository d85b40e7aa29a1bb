/*
 * Gives EstimateUsersDialogController its presenter. The single PresenterField returned declares a
 * LOCAL AddUserToEstimatePresenter, creates it in providePresenter, and stores it in the
 * controller's presenter field in bind.
 */
package ru.midavel.controller.estimate.users;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.AddUserToEstimatePresenter;

public class EstimateUsersPresenterFactory extends PresenterBinder<EstimateUsersDialogController> {

  @Override
  public List<PresenterField<EstimateUsersDialogController>> getPresenterFields() {
    List<PresenterField<EstimateUsersDialogController>> list = new ArrayList
        <PresenterField<EstimateUsersDialogController>>(1);
    list.add(new EstimateUsersPresenterBinder());
    return list;
  }

  public class EstimateUsersPresenterBinder extends
      PresenterField<EstimateUsersDialogController> {

    public EstimateUsersPresenterBinder() {
      // The first argument matches the field name that bind assigns.
      super("presenter", PresenterType.LOCAL, null, AddUserToEstimatePresenter.class);
    }

    @Override
    public void bind(EstimateUsersDialogController instance, MvpPresenter presenter) {
      // Any presenter other than AddUserToEstimatePresenter would fail this cast.
      instance.presenter = (AddUserToEstimatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateUsersDialogController instance) {
      // Each call creates a new presenter, without reading the controller instance.
      return new AddUserToEstimatePresenter();
    }
  }
}
