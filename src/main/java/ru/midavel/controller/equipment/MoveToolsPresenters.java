package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import ru.midavel.equipment.move.MoveEquipmentPresenter;

public class MoveToolsPresenters extends g_2<MoveToolsController> {
  @Override
  public List<a_2<MoveToolsController>> a() {
    List<a_2<MoveToolsController>> bindings = new ArrayList<>(1);
    bindings.add(new MoveToolsPresenterBinding());
    return bindings;
  }

  /**
   * Unlike the other bindings, the instance comes from the controller itself.
   */
  public class MoveToolsPresenterBinding extends a_2<MoveToolsController> {
    public MoveToolsPresenterBinding() {
      super(
          "presenter",
          b_2.LOCAL,
          null,
          MoveEquipmentPresenter.class);
    }

    @Override
    public void a(MoveToolsController controller, d_2 presenter) {
      controller.presenter = (MoveEquipmentPresenter) presenter;
    }

    @Override
    public d_2<?> b(MoveToolsController controller) {
      // getMoveAction must return a MoveEquipmentPresenter. a() casts to that type and would throw
      // ClassCastException otherwise.
      return controller.getMoveAction();
    }
  }
}
