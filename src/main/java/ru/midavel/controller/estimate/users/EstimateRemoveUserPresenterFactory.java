/*
 * Gives EstimateRemoveUserDialogController a LOCAL UserRemovePresenter. The one field returned by
 * getPresenterFields builds the presenter in providePresenter and assigns it to the controller's
 * presenter field in bind.
 */
package ru.midavel.controller.estimate.users;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.adduser.UserRemovePresenter;

public class EstimateRemoveUserPresenterFactory extends
    PresenterBinder<EstimateRemoveUserDialogController> {

  @Override
  public List<PresenterField<EstimateRemoveUserDialogController>> getPresenterFields() {
    List<PresenterField<EstimateRemoveUserDialogController>> list = new ArrayList
        <PresenterField<EstimateRemoveUserDialogController>>(1);
    list.add(new EstimateRemoveUserPresenterBinder());
    return list;
  }

  public class EstimateRemoveUserPresenterBinder extends
      PresenterField<EstimateRemoveUserDialogController> {

    public EstimateRemoveUserPresenterBinder() {
      // The first argument matches the field name written in bind.
      super("presenter", PresenterType.LOCAL, null, UserRemovePresenter.class);
    }

    @Override
    public void bind(EstimateRemoveUserDialogController instance, MvpPresenter presenter) {
      // The cast relies on receiving the UserRemovePresenter built by providePresenter.
      instance.presenter = (UserRemovePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateRemoveUserDialogController instance) {
      // A fresh presenter is made on each call; the controller argument is unused.
      return new UserRemovePresenter();
    }
  }
}
