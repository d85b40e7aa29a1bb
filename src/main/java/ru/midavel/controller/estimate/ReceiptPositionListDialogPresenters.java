package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimateReceiptsPresenter;

/**
 * Supplies one binding for ReceiptPositionListDialogController, stored under the key "presenter".
 */
public class ReceiptPositionListDialogPresenters extends g_2<ReceiptPositionListDialogController> {
  @Override
  public List<a_2<ReceiptPositionListDialogController>> a() {
    final List<a_2<ReceiptPositionListDialogController>> bindings = new ArrayList<>(1);
    bindings.add(new ReceiptPositionListDialogPresenterBinding());
    return bindings;
  }


  public class ReceiptPositionListDialogPresenterBinding extends
          a_2<ReceiptPositionListDialogController> {

    public ReceiptPositionListDialogPresenterBinding() {
      super("presenter", b_2.LOCAL, null, EstimateReceiptsPresenter.class);
    }

    @Override
    public void a(ReceiptPositionListDialogController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is an EstimateReceiptsPresenter; keep this cast
      // in step with the class passed to super.
      target.presenter = (EstimateReceiptsPresenter) presenter;
    }

    @Override
    public d_2<?> b(ReceiptPositionListDialogController target) {
      // Creates a new instance on each call; the target is not used.
      return new EstimateReceiptsPresenter();
    }
  }
}
