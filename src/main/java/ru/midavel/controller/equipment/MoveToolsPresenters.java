/*
 * Tells Moxy that MoveToolsController has one presenter field, tagged "presenter" with LOCAL type.
 * Unlike a plain constructor call, providePresenter asks the controller itself for the instance
 * through getMoveAction. bind then stores the delegate's chosen presenter in controller.presenter.
 */
package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.equipment.move.MoveEquipmentPresenter;

public class MoveToolsPresenters extends PresenterBinder<MoveToolsController> {
  @Override
  public List<PresenterField<MoveToolsController>> getPresenterFields() {
    List<PresenterField<MoveToolsController>> bindings = new ArrayList<>(1);
    bindings.add(new MoveToolsPresenterBinding());
    return bindings;
  }

  public class MoveToolsPresenterBinding extends PresenterField<MoveToolsController> {
    public MoveToolsPresenterBinding() {
      super(
          "presenter",
          PresenterType.LOCAL,
          null,
          MoveEquipmentPresenter.class);
    }

    @Override
    public void bind(MoveToolsController controller, MvpPresenter presenter) {
      // Throws ClassCastException if the presenter is not a MoveEquipmentPresenter.
      controller.presenter = (MoveEquipmentPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(MoveToolsController controller) {
      // The controller must be able to answer getMoveAction when the delegate asks for a
      // presenter, and the value it returns must be a MoveEquipmentPresenter, or the cast in bind
      // fails.
      return controller.getMoveAction();
    }
  }
}
