package ru.midavel.controller.table.actions;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.PurchaseEstimatePresenter;

/**
 * The returned list always holds exactly one action, the presenter binding.
 */
public class PurchaseMainTableActions extends g_2<PurchaseMainTableDialogActionController> {

  @Override
  public List<a_2<PurchaseMainTableDialogActionController>> a() {
    List<a_2<PurchaseMainTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new PurchaseMainPresenterAction());
    return actions;
  }

  public class PurchaseMainPresenterAction
      extends a_2<PurchaseMainTableDialogActionController> {

    public PurchaseMainPresenterAction() {
      // The name matches the controller field that a() assigns.
      super("actionPresenter", b_2.LOCAL, null, PurchaseEstimatePresenter.class);
    }

    @Override
    public void a(PurchaseMainTableDialogActionController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter is not a PurchaseEstimatePresenter.
      controller.actionPresenter = (PurchaseEstimatePresenter) presenter;
    }

    @Override
    public d_2<?> b(PurchaseMainTableDialogActionController controller) {
      // A new presenter on every call; the controller is ignored.
      return new PurchaseEstimatePresenter();
    }
  }
}
