/*
 * Injects a SupplyRequestPresenter into DeleteSupplyRequestController for the MVP library, despite
 * the binding's position-based name. getPresenterFields exposes one binding. Its providePresenter
 * creates a new presenter when the library asks for one, and its bind stores the library's chosen
 * instance in the controller's presenter field.
 */
package ru.midavel.controller.estimate.supply_request;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.SupplyRequestPresenter;

public class SupplyPositionPresenterProvider
    extends PresenterBinder<DeleteSupplyRequestController> {
  @Override
  public List<PresenterField<DeleteSupplyRequestController>> getPresenterFields() {
    // One binding, so capacity 1.
    final List<PresenterField<DeleteSupplyRequestController>> bindings = new ArrayList<>(1);
    bindings.add(new SupplyPositionPresenterBinding());
    return bindings;
  }

  public class SupplyPositionPresenterBinding
      extends PresenterField<DeleteSupplyRequestController> {
    public SupplyPositionPresenterBinding() {
      // The tag "presenter" names the field written by bind, the scope is LOCAL, and no id is
      // given. SupplyRequestPresenter is the class declared here and the type bind casts to.
      super("presenter", PresenterType.LOCAL, null,
          SupplyRequestPresenter.class);
    }

    @Override
    public void bind(DeleteSupplyRequestController controller, MvpPresenter presenter) {
      // Throws ClassCastException if the library supplies a presenter of any class other than
      // SupplyRequestPresenter.
      controller.presenter = (SupplyRequestPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(DeleteSupplyRequestController controller) {
      // Always constructs a new SupplyRequestPresenter; the controller argument is ignored.
      return new SupplyRequestPresenter();
    }
  }
}
