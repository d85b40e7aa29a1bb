/*
 * Supplies the Moxy binder for BudgetEstimateTableDialogActionController. Its single
 * PresenterField creates a new BudgetEstimateRowPresenter and then injects it into the
 * controller's actionPresenter field.
 */
package ru.midavel.controller.table.actions;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.BudgetEstimateRowPresenter;

public class BudgetEstimateTableActions extends PresenterBinder<BudgetEstimateTableDialogActionController> {

  @Override
  public List<PresenterField<BudgetEstimateTableDialogActionController>> getPresenterFields() {
    List<PresenterField<BudgetEstimateTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new BudgetEstimateTablePresenterAction());
    return actions;
  }

  public class BudgetEstimateTablePresenterAction
      extends PresenterField<BudgetEstimateTableDialogActionController> {

    public BudgetEstimateTablePresenterAction() {
      // Registered as a LOCAL presenter with no tag, under the field name actionPresenter and the
      // BudgetEstimateRowPresenter class.
      super("actionPresenter", PresenterType.LOCAL, null, BudgetEstimateRowPresenter.class);
    }

    @Override
    public void bind(BudgetEstimateTableDialogActionController controller, MvpPresenter presenter) {
      // The cast matches the type created in providePresenter. A presenter of any other class
      // would throw ClassCastException.
      controller.actionPresenter = (BudgetEstimateRowPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BudgetEstimateTableDialogActionController controller) {
      // Returns a fresh presenter on each call. The controller argument is not read.
      return new BudgetEstimateRowPresenter();
    }
  }
}
