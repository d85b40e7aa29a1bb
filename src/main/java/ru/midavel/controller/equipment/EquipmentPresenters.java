/*
 * Tells Moxy that EquipmentController has one presenter field and how to fill it.
 * getPresenterFields returns a single descriptor tagged "presenter" with LOCAL type. Its
 * providePresenter builds a new WarehousePresenter, and its bind stores the delegate's instance in
 * controller.presenter.
 */
package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.equipment.move.WarehousePresenter;

public class EquipmentPresenters extends PresenterBinder<EquipmentController> {
  @Override
  public List<PresenterField<EquipmentController>> getPresenterFields() {
    List<PresenterField<EquipmentController>> bindings = new ArrayList<>(1);
    bindings.add(new EquipmentPresenterBinding());
    return bindings;
  }

  public class EquipmentPresenterBinding extends PresenterField<EquipmentController> {
    public EquipmentPresenterBinding() {
      super(
          "presenter",
          PresenterType.LOCAL,
          null,
          WarehousePresenter.class);
    }

    @Override
    public void bind(EquipmentController controller, MvpPresenter presenter) {
      // Throws ClassCastException if the delegate passes anything other than a WarehousePresenter.
      controller.presenter = (WarehousePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EquipmentController controller) {
      // A new instance on each call, independent of the controller's state.
      return new WarehousePresenter();
    }
  }
}
