/*
 * Tells Moxy that ToolLogsController has one presenter field, tagged "presenter" with LOCAL type.
 * providePresenter delegates creation to the controller's createPresenter. bind stores the
 * delegate's instance in controller.presenter.
 */
package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.equipment.move.EquipmentLogPresenter;

public class ToolLogsPresenters extends PresenterBinder<ToolLogsController> {

  @Override
  public List<PresenterField<ToolLogsController>> getPresenterFields() {
    List<PresenterField<ToolLogsController>> bindings = new ArrayList<>(1);
    bindings.add(new ToolLogsPresenterBinding());
    return bindings;
  }

  public class ToolLogsPresenterBinding extends PresenterField<ToolLogsController> {
    public ToolLogsPresenterBinding() {
      super(
          "presenter",
          PresenterType.LOCAL,
          null,
          EquipmentLogPresenter.class);
    }

    @Override
    public void bind(ToolLogsController controller, MvpPresenter presenter) {
      // Throws ClassCastException if the presenter is not an EquipmentLogPresenter.
      controller.presenter = (EquipmentLogPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ToolLogsController controller) {
      // Creation is left to the controller. It must be ready to build the presenter when the
      // delegate asks, and it must return an EquipmentLogPresenter for bind's cast to succeed.
      return controller.createPresenter();
    }
  }
}
