package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.customer.widget.BudgetEstimatePresenter;

/**
 * Single-spec provider for SummaryWidgetController.
 */
public class SummaryWidgetPresenterProvider extends g_2<SummaryWidgetController> {
  @Override
  public List<a_2<SummaryWidgetController>> a() {
    List<a_2<SummaryWidgetController>> specs = new ArrayList<>(1);
    specs.add(new SummaryWidgetPresenterSpec());
    return specs;
  }

  public class SummaryWidgetPresenterSpec extends a_2<SummaryWidgetController> {
    public SummaryWidgetPresenterSpec() {
      // The controller field is widgetPresenter but its type is BudgetEstimatePresenter. The name,
      // the class argument and the cast below must agree.
      super("widgetPresenter", b_2.LOCAL, null, BudgetEstimatePresenter.class);
    }

    @Override
    public d_2<?> b(SummaryWidgetController controller) {
      return new BudgetEstimatePresenter();
    }

    @Override
    public void a(SummaryWidgetController controller, d_2 presenter) {
      // Throws ClassCastException for any other presenter type.
      controller.widgetPresenter = (BudgetEstimatePresenter) presenter;
    }
  }
}
