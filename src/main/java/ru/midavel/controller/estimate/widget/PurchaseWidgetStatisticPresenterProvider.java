package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.customer.widget.PurchaseEstimatePresenter;

/**
 * Provider with a single spec for PurchaseWidgetStatisticController; it builds a new list each
 * call.
 */
public class PurchaseWidgetStatisticPresenterProvider extends g_2<PurchaseWidgetStatisticController> {
  @Override
  public List<a_2<PurchaseWidgetStatisticController>> a() {
    List<a_2<PurchaseWidgetStatisticController>> specs = new ArrayList<>(1);
    specs.add(new PurchaseWidgetStatisticPresenterSpec());
    return specs;
  }

  public class PurchaseWidgetStatisticPresenterSpec extends a_2<PurchaseWidgetStatisticController> {
    public PurchaseWidgetStatisticPresenterSpec() {
      // "purchaseWidgetPresenter" matches the field set in a(...), and the class matches the
      // instance b(...) returns.
      super("purchaseWidgetPresenter", b_2.LOCAL, null, PurchaseEstimatePresenter.class);
    }

    @Override
    public d_2<?> b(PurchaseWidgetStatisticController controller) {
      return new PurchaseEstimatePresenter();
    }

    @Override
    public void a(PurchaseWidgetStatisticController controller, d_2 presenter) {
      // Throws ClassCastException unless the given presenter is a PurchaseEstimatePresenter.
      controller.purchaseWidgetPresenter = (PurchaseEstimatePresenter) presenter;
    }
  }
}
