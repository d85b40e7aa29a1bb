/*
 * Provides the Moxy binder for PurchaseMainTableDialogActionController. Its one PresenterField
 * builds a new PurchaseEstimatePresenter and then assigns it to the controller's actionPresenter
 * field.
 */
package ru.midavel.controller.table.actions;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.PurchaseEstimatePresenter;

public class PurchaseMainTableActions extends PresenterBinder<PurchaseMainTableDialogActionController> {

  @Override
  public List<PresenterField<PurchaseMainTableDialogActionController>> getPresenterFields() {
    List<PresenterField<PurchaseMainTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new PurchaseMainPresenterAction());
    return actions;
  }

  public class PurchaseMainPresenterAction
      extends PresenterField<PurchaseMainTableDialogActionController> {

    public PurchaseMainPresenterAction() {
      // Declares a LOCAL presenter with a null tag, identified by the field name actionPresenter
      // and the PurchaseEstimatePresenter class.
      super("actionPresenter", PresenterType.LOCAL, null, PurchaseEstimatePresenter.class);
    }

    @Override
    public void bind(PurchaseMainTableDialogActionController controller, MvpPresenter presenter) {
      // The cast holds because providePresenter always returns a PurchaseEstimatePresenter.
      // Anything else would throw ClassCastException.
      controller.actionPresenter = (PurchaseEstimatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PurchaseMainTableDialogActionController controller) {
      // Each call creates a new presenter. The controller parameter is ignored.
      return new PurchaseEstimatePresenter();
    }
  }
}
