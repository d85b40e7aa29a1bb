package ru.midavel.controller.estimate.supply_request;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.SupplyRequestPresenter;

/**
 * Despite its name, this provider targets DeleteSupplyRequestController and supplies its single
 * presenter binding.
 */
public class SupplyPositionPresenterProvider
    extends g_2<DeleteSupplyRequestController> {
  @Override
  public List<a_2<DeleteSupplyRequestController>> a() {
    final List<a_2<DeleteSupplyRequestController>> bindings = new ArrayList<>(1);
    bindings.add(new SupplyPositionPresenterBinding());
    return bindings;
  }

  public class SupplyPositionPresenterBinding
      extends a_2<DeleteSupplyRequestController> {
    public SupplyPositionPresenterBinding() {
      // The key "presenter" names the field set in a(). SupplyRequestPresenter must match both the
      // cast and the type b() creates.
      super("presenter", b_2.LOCAL, null,
          SupplyRequestPresenter.class);
    }

    @Override
    public void a(DeleteSupplyRequestController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is not a SupplyRequestPresenter.
      controller.presenter = (SupplyRequestPresenter) presenter;
    }

    @Override
    public d_2<?> b(DeleteSupplyRequestController controller) {
      // Returns a new presenter on every call.
      return new SupplyRequestPresenter();
    }
  }
}
