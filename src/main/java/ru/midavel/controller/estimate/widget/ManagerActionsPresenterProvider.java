package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.customer.widget.ManagerActionsPresenter;

/**
 * Single-spec provider for ManagerActionsWidgetController; it returns a new list on each call.
 */
public class ManagerActionsPresenterProvider extends g_2<ManagerActionsWidgetController> {
  @Override
  public List<a_2<ManagerActionsWidgetController>> a() {
    List<a_2<ManagerActionsWidgetController>> specs = new ArrayList<>(1);
    specs.add(new ManagerActionsPresenterSpec());
    return specs;
  }

  public class ManagerActionsPresenterSpec extends a_2<ManagerActionsWidgetController> {
    public ManagerActionsPresenterSpec() {
      // "widgetPresenter" matches the controller field written in a(...). Keep it, the class
      // argument and the cast in step when renaming.
      super("widgetPresenter", b_2.LOCAL, null, ManagerActionsPresenter.class);
    }

    @Override
    public d_2<?> b(ManagerActionsWidgetController controller) {
      // Each call yields a new presenter; nothing is cached here.
      return new ManagerActionsPresenter();
    }

    @Override
    public void a(ManagerActionsWidgetController controller, d_2 presenter) {
      controller.widgetPresenter = (ManagerActionsPresenter) presenter;
    }
  }
}
