package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import ru.midavel.equipment.move.EquipmentLogPresenter;

/**
 * Registers one binding that fills ToolLogsController.presenter with an EquipmentLogPresenter.
 */
public class ToolLogsPresenters extends g_2<ToolLogsController> {

  @Override
  public List<a_2<ToolLogsController>> a() {
    List<a_2<ToolLogsController>> bindings = new ArrayList<>(1);
    bindings.add(new ToolLogsPresenterBinding());
    return bindings;
  }

  public class ToolLogsPresenterBinding extends a_2<ToolLogsController> {
    public ToolLogsPresenterBinding() {
      super(
          "presenter",
          b_2.LOCAL,
          null,
          EquipmentLogPresenter.class);
    }

    @Override
    public void a(ToolLogsController controller, d_2 presenter) {
      controller.presenter = (EquipmentLogPresenter) presenter;
    }

    @Override
    public d_2<?> b(ToolLogsController controller) {
      // The controller creates the instance. a() casts it to EquipmentLogPresenter, so any other
      // type throws ClassCastException.
      return controller.createPresenter();
    }
  }
}
