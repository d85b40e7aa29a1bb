package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import ru.midavel.equipment.move.ToolPresenter;

/**
 * Registers one binding that fills ToolController's presenter field.
 */
public class ToolPresenters extends g_2<ToolController> {
  @Override
  public List<a_2<ToolController>> a() {
    List<a_2<ToolController>> bindings = new ArrayList<>(1);
    bindings.add(new ToolPresenterBinding());
    return bindings;
  }

  public class ToolPresenterBinding extends a_2<ToolController> {
    public ToolPresenterBinding() {
      super(
          "presenter",
          b_2.LOCAL,
          null,
          ToolPresenter.class);
    }

    @Override
    public void a(ToolController controller, d_2 presenter) {
      controller.presenter = (ToolPresenter) presenter;
    }

    @Override
    public d_2<?> b(ToolController controller) {
      // The controller's createPresenter supplies the instance, so it must return a ToolPresenter
      // for the cast in a() to succeed.
      return controller.createPresenter();
    }
  }
}
