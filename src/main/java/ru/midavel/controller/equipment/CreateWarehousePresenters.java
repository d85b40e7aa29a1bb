package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import ru.midavel.equipment.move.EquipmentPresenter;

/**
 * Registers one presenter binding for CreateWarehouseController, and the list holds only that
 * entry.
 */
public class CreateWarehousePresenters extends g_2<CreateWarehouseController> {
  @Override
  public List<a_2<CreateWarehouseController>> a() {
    List<a_2<CreateWarehouseController>> bindings = new ArrayList<>(1);
    bindings.add(new CreateWarehousePresenterBinding());
    return bindings;
  }

  /**
   * Binds an EquipmentPresenter under the name "presenter". The cast in a() and the instance made
   * in b() must stay that type.
   */
  public class CreateWarehousePresenterBinding extends a_2<CreateWarehouseController> {
    public CreateWarehousePresenterBinding() {
      super(
          "presenter",
          b_2.LOCAL,
          null,
          EquipmentPresenter.class);
    }

    @Override
    public void a(CreateWarehouseController controller, d_2 presenter) {
      // Any d_2 that is not an EquipmentPresenter throws ClassCastException here.
      controller.presenter = (EquipmentPresenter) presenter;
    }

    @Override
    public d_2<?> b(CreateWarehouseController controller) {
      return new EquipmentPresenter();
    }
  }
}
