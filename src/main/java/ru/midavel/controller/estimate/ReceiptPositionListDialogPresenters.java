/*
 * Binds an EstimateReceiptsPresenter to ReceiptPositionListDialogController for Moxy. It does this
 * through a list holding one field descriptor, which both creates the presenter and assigns it to
 * the controller's presenter field.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimateReceiptsPresenter;

public class ReceiptPositionListDialogPresenters extends PresenterBinder<ReceiptPositionListDialogController> {
  @Override
  public List<PresenterField<ReceiptPositionListDialogController>> getPresenterFields() {
    final List<PresenterField<ReceiptPositionListDialogController>> bindings = new ArrayList<>(1);
    // Each call to getPresenterFields builds a new list and a new descriptor, and these hold
    // nothing beyond their constructor constants.
    bindings.add(new ReceiptPositionListDialogPresenterBinding());
    return bindings;
  }


  public class ReceiptPositionListDialogPresenterBinding extends
          PresenterField<ReceiptPositionListDialogController> {

    public ReceiptPositionListDialogPresenterBinding() {
      super("presenter", PresenterType.LOCAL, null, EstimateReceiptsPresenter.class);
    }

    @Override
    public void bind(ReceiptPositionListDialogController target, MvpPresenter presenter) {
      target.presenter = (EstimateReceiptsPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ReceiptPositionListDialogController target) {
      // The presenter is built with no arguments, so nothing from the dialog controller reaches it
      // here.
      return new EstimateReceiptsPresenter();
    }
  }
}
