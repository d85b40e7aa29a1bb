package ru.midavel.controller.table.actions;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.BudgetEstimatePresenter;

/**
 * The returned list always holds exactly one action, the presenter binding.
 */
public class BudgetEstimateGroupActions extends g_2<BudgetEstimateGroupDialogActionController> {

  @Override
  public List<a_2<BudgetEstimateGroupDialogActionController>> a() {
    List<a_2<BudgetEstimateGroupDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new BudgetEstimateGroupPresenterAction());
    return actions;
  }

  public class BudgetEstimateGroupPresenterAction
      extends a_2<BudgetEstimateGroupDialogActionController> {

    public BudgetEstimateGroupPresenterAction() {
      // The name matches the controller field that a() assigns.
      super("actionPresenter", b_2.LOCAL, null, BudgetEstimatePresenter.class);
    }

    @Override
    public void a(BudgetEstimateGroupDialogActionController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter is not a BudgetEstimatePresenter.
      controller.actionPresenter = (BudgetEstimatePresenter) presenter;
    }

    @Override
    public d_2<?> b(BudgetEstimateGroupDialogActionController controller) {
      // The presenter comes from the controller itself, not a direct constructor call.
      return controller.createPresenter();
    }
  }
}
