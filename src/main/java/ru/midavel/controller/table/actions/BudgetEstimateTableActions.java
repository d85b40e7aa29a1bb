package ru.midavel.controller.table.actions;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.BudgetEstimateRowPresenter;

/**
 * The returned list always holds exactly one action, the presenter binding.
 */
public class BudgetEstimateTableActions extends g_2<BudgetEstimateTableDialogActionController> {

  @Override
  public List<a_2<BudgetEstimateTableDialogActionController>> a() {
    List<a_2<BudgetEstimateTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new BudgetEstimateTablePresenterAction());
    return actions;
  }

  public class BudgetEstimateTablePresenterAction
      extends a_2<BudgetEstimateTableDialogActionController> {

    public BudgetEstimateTablePresenterAction() {
      // The name matches the controller field that a() assigns.
      super("actionPresenter", b_2.LOCAL, null, BudgetEstimateRowPresenter.class);
    }

    @Override
    public void a(BudgetEstimateTableDialogActionController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter is not a BudgetEstimateRowPresenter.
      controller.actionPresenter = (BudgetEstimateRowPresenter) presenter;
    }

    @Override
    public d_2<?> b(BudgetEstimateTableDialogActionController controller) {
      // A new presenter on every call; the controller argument is unused.
      return new BudgetEstimateRowPresenter();
    }
  }
}
