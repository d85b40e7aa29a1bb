package ru.midavel.controller.table.actions;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.WorkEstimateClosePresenter;

/**
 * The returned list always holds exactly one action, the presenter binding.
 */
public class WorkMainTableActions extends g_2<WorkMainTableDialogActionController> {

  @Override
  public List<a_2<WorkMainTableDialogActionController>> a() {
    List<a_2<WorkMainTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new WorkMainPresenterAction());
    return actions;
  }

  public class WorkMainPresenterAction extends a_2<WorkMainTableDialogActionController> {

    public WorkMainPresenterAction() {
      // The name matches the controller field that a() assigns.
      super("actionPresenter", b_2.LOCAL, null, WorkEstimateClosePresenter.class);
    }

    @Override
    public void a(WorkMainTableDialogActionController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter is not a WorkEstimateClosePresenter.
      controller.actionPresenter = (WorkEstimateClosePresenter) presenter;
    }

    @Override
    public d_2<?> b(WorkMainTableDialogActionController controller) {
      // A new presenter each call; the controller is ignored.
      return new WorkEstimateClosePresenter();
    }
  }
}
