/*
 * Provides the Moxy binder for WorkMainTableDialogActionController. Its single PresenterField
 * constructs a WorkEstimateClosePresenter and then stores it in the controller's actionPresenter
 * field.
 */
package ru.midavel.controller.table.actions;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.budget.estimate.WorkEstimateClosePresenter;

public class WorkMainTableActions extends PresenterBinder<WorkMainTableDialogActionController> {

  @Override
  public List<PresenterField<WorkMainTableDialogActionController>> getPresenterFields() {
    List<PresenterField<WorkMainTableDialogActionController>> actions = new ArrayList<>(1);
    actions.add(new WorkMainPresenterAction());
    return actions;
  }

  public class WorkMainPresenterAction extends PresenterField<WorkMainTableDialogActionController> {

    public WorkMainPresenterAction() {
      // A LOCAL presenter with no tag, keyed by the field name actionPresenter and the
      // WorkEstimateClosePresenter class.
      super("actionPresenter", PresenterType.LOCAL, null, WorkEstimateClosePresenter.class);
    }

    @Override
    public void bind(WorkMainTableDialogActionController controller, MvpPresenter presenter) {
      // The cast matches the class built in providePresenter. A different presenter would throw
      // ClassCastException.
      controller.actionPresenter = (WorkEstimateClosePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(WorkMainTableDialogActionController controller) {
      // A new presenter per call. The controller argument is not used.
      return new WorkEstimateClosePresenter();
    }
  }
}
