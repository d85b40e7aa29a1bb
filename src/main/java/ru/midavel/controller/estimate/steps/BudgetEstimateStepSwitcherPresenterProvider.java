/*
 * Injects a BudgetStepsPresenter into BudgetEstimateStepSwitcherController for the MVP library.
 * getPresenterFields returns one binding. The library uses providePresenter to get a new presenter
 * when it needs one and bind to place the chosen instance in stepSwitcherPresenter. The
 * declaration order of these two overrides has no effect on when they are called.
 */
package ru.midavel.controller.estimate.steps;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.steps.BudgetStepsPresenter;

public class BudgetEstimateStepSwitcherPresenterProvider
    extends PresenterBinder<BudgetEstimateStepSwitcherController> {
  @Override
  public List<PresenterField<BudgetEstimateStepSwitcherController>> getPresenterFields() {
    // Single binding, so capacity 1.
    final List<PresenterField<BudgetEstimateStepSwitcherController>> bindings = new ArrayList<>(1);
    bindings.add(new BudgetEstimateStepSwitcherPresenterBinding());
    return bindings;
  }

  public class BudgetEstimateStepSwitcherPresenterBinding
      extends PresenterField<BudgetEstimateStepSwitcherController> {
    public BudgetEstimateStepSwitcherPresenterBinding() {
      // The tag "stepSwitcherPresenter" matches the field set in bind, the scope is LOCAL, and no
      // id is given. The presenter class here is BudgetStepsPresenter from the budget steps
      // package, which is the class the cast in bind expects.
      super(
          "stepSwitcherPresenter", PresenterType.LOCAL, null, BudgetStepsPresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(BudgetEstimateStepSwitcherController controller) {
      // Always a new instance; the controller argument is ignored.
      return new BudgetStepsPresenter();
    }

    @Override
    public void bind(BudgetEstimateStepSwitcherController controller, MvpPresenter presenter) {
      // This cast throws if the library passes any presenter other than a BudgetStepsPresenter.
      controller.stepSwitcherPresenter = (BudgetStepsPresenter) presenter;
    }
  }
}
