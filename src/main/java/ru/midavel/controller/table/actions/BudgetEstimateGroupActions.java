/*
 * Connects a BudgetEstimateGroupDialogActionController to its presenter through Moxy's
 * PresenterBinder. getPresenterFields returns one field descriptor. Its providePresenter asks the
 * controller to build the presenter, and its bind writes that presenter into the controller's
 * actionPresenter field.
 */
package ru.midavel.controller.table.actions;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.BudgetEstimatePresenter;

public class BudgetEstimateGroupActions extends PresenterBinder<BudgetEstimateGroupDialogActionController> {

  @Override
  public List<PresenterField<BudgetEstimateGroupDialogActionController>> getPresenterFields() {
    List<PresenterField<BudgetEstimateGroupDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new BudgetEstimateGroupPresenterAction());
    return actions;
  }

  public class BudgetEstimateGroupPresenterAction
      extends PresenterField<BudgetEstimateGroupDialogActionController> {

    public BudgetEstimateGroupPresenterAction() {
      // Registers a LOCAL presenter with a null tag, keyed by the field name actionPresenter and
      // the BudgetEstimatePresenter class.
      super("actionPresenter", PresenterType.LOCAL, null, BudgetEstimatePresenter.class);
    }

    @Override
    public void bind(BudgetEstimateGroupDialogActionController controller, MvpPresenter presenter) {
      // The cast relies on the controller's createPresenter returning a BudgetEstimatePresenter.
      // Any other type throws ClassCastException here.
      controller.actionPresenter = (BudgetEstimatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BudgetEstimateGroupDialogActionController controller) {
      // Unlike the other binders here, creation is delegated to the controller rather than calling
      // a constructor directly.
      return controller.createPresenter();
    }
  }
}
