package ru.midavel.controller.estimate.steps;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.steps.BudgetStepsPresenter;

/**
 * Supplies the one presenter binding for BudgetEstimateStepSwitcherController. The list is sized 1
 * for that single entry.
 */
public class BudgetEstimateStepSwitcherPresenterProvider
    extends g_2<BudgetEstimateStepSwitcherController> {
  @Override
  public List<a_2<BudgetEstimateStepSwitcherController>> a() {
    final List<a_2<BudgetEstimateStepSwitcherController>> bindings = new ArrayList<>(1);
    bindings.add(new BudgetEstimateStepSwitcherPresenterBinding());
    return bindings;
  }

  public class BudgetEstimateStepSwitcherPresenterBinding
      extends a_2<BudgetEstimateStepSwitcherController> {
    public BudgetEstimateStepSwitcherPresenterBinding() {
      // The key "stepSwitcherPresenter" names the field set in a(). BudgetStepsPresenter must
      // match both the cast there and the type b() creates.
      super(
          "stepSwitcherPresenter", b_2.LOCAL, null, BudgetStepsPresenter.class);
    }

    @Override
    public d_2<?> b(BudgetEstimateStepSwitcherController controller) {
      // Returns a new presenter on every call.
      return new BudgetStepsPresenter();
    }

    @Override
    public void a(BudgetEstimateStepSwitcherController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is not a BudgetStepsPresenter.
      controller.stepSwitcherPresenter = (BudgetStepsPresenter) presenter;
    }
  }
}
