package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import ru.midavel.equipment.move.WarehousePresenter;

/**
 * Registers a single binding that fills EquipmentController.presenter.
 */
public class EquipmentPresenters extends g_2<EquipmentController> {
  @Override
  public List<a_2<EquipmentController>> a() {
    List<a_2<EquipmentController>> bindings = new ArrayList<>(1);
    bindings.add(new EquipmentPresenterBinding());
    return bindings;
  }

  /**
   * The bound class is WarehousePresenter. The cast in a() and the instance made in b() must stay
   * that type.
   */
  public class EquipmentPresenterBinding extends a_2<EquipmentController> {
    public EquipmentPresenterBinding() {
      super(
          "presenter",
          b_2.LOCAL,
          null,
          WarehousePresenter.class);
    }

    @Override
    public void a(EquipmentController controller, d_2 presenter) {
      controller.presenter = (WarehousePresenter) presenter;
    }

    @Override
    public d_2<?> b(EquipmentController controller) {
      // A fresh instance is built on every call, and the controller argument is not used.
      return new WarehousePresenter();
    }
  }
}
