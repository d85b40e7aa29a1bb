/*
 * Describes to Moxy the single presenter field of CreateWarehouseController. getPresenterFields
 * returns one descriptor. When the delegate needs an instance, the descriptor's providePresenter
 * builds an EquipmentPresenter, and bind writes whichever instance the delegate settles on into
 * controller.presenter.
 */
package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.equipment.move.EquipmentPresenter;

public class CreateWarehousePresenters extends PresenterBinder<CreateWarehouseController> {
  @Override
  public List<PresenterField<CreateWarehouseController>> getPresenterFields() {
    List<PresenterField<CreateWarehouseController>> bindings = new ArrayList<>(1);
    bindings.add(new CreateWarehousePresenterBinding());
    return bindings;
  }

  public class CreateWarehousePresenterBinding extends PresenterField<CreateWarehouseController> {
    public CreateWarehousePresenterBinding() {
      super(
          "presenter",
          PresenterType.LOCAL,
          null,
          EquipmentPresenter.class);
    }

    @Override
    public void bind(CreateWarehouseController controller, MvpPresenter presenter) {
      // The cast throws ClassCastException if the delegate hands over a presenter that is not an
      // EquipmentPresenter.
      controller.presenter = (EquipmentPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(CreateWarehouseController controller) {
      // A new instance on each call; the controller argument is not read.
      return new EquipmentPresenter();
    }
  }
}
