package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.customer.widget.CustomerWidgetPresenter;

/**
 * Supplies one presenter spec for CustomerWidgetActionsController. a() builds a fresh one-element
 * list on every call.
 */
public class CustomerWidgetActionsPresenterProvider extends g_2<CustomerWidgetActionsController> {
  @Override
  public List<a_2<CustomerWidgetActionsController>> a() {
    List<a_2<CustomerWidgetActionsController>> specs = new ArrayList<>(1);
    specs.add(new CustomerWidgetActionsPresenterSpec());
    return specs;
  }

  public class CustomerWidgetActionsPresenterSpec extends a_2<CustomerWidgetActionsController> {
    public CustomerWidgetActionsPresenterSpec() {
      // "presenter" names the controller field that a(...) below fills; the class argument is the
      // type b(...) creates.
      super("presenter", b_2.LOCAL, null, CustomerWidgetPresenter.class);
    }

    @Override
    public d_2<?> b(CustomerWidgetActionsController controller) {
      return new CustomerWidgetPresenter();
    }

    @Override
    public void a(CustomerWidgetActionsController controller, d_2 presenter) {
      // The cast throws ClassCastException if anything other than a CustomerWidgetPresenter is
      // passed.
      controller.presenter = (CustomerWidgetPresenter) presenter;
    }
  }
}
