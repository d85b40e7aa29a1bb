package ru.midavel.controller.estimate.supply_request;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter;

/**
 * Supplies the one presenter binding for CreatingSupplyRequestController.
 */
public class CreatingSupplyRequestPresenterProvider
    extends g_2<CreatingSupplyRequestController> {
  @Override
  public List<a_2<CreatingSupplyRequestController>> a() {
    final List<a_2<CreatingSupplyRequestController>> bindings = new ArrayList<>(1);
    bindings.add(new CreatingSupplyRequestPresenterBinding());
    return bindings;
  }

  public class CreatingSupplyRequestPresenterBinding
      extends a_2<CreatingSupplyRequestController> {
    public CreatingSupplyRequestPresenterBinding() {
      // The key "presenter" names the field set in a(). CreatingSupplyRequestPresenter must match
      // both the cast there and the type b() creates.
      super("presenter", b_2.LOCAL, null, CreatingSupplyRequestPresenter.class);
    }

    @Override
    public void a(CreatingSupplyRequestController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is of another type.
      controller.presenter = (CreatingSupplyRequestPresenter) presenter;
    }

    @Override
    public d_2<?> b(CreatingSupplyRequestController controller) {
      // Returns a new presenter on every call.
      return new CreatingSupplyRequestPresenter();
    }
  }
}
