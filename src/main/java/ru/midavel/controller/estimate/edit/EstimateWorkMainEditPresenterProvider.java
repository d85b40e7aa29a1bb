package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.edit.WorkEstimatePresenter;

/**
 * Supplies the one presenter binding for EstimateWorkMainEditController.
 */
public class EstimateWorkMainEditPresenterProvider extends
    g_2<EstimateWorkMainEditController> {
  @Override
  public List<a_2<EstimateWorkMainEditController>> a() {
    final List<a_2<EstimateWorkMainEditController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWorkMainEditPresenterBinding());
    return bindings;
  }

  public class EstimateWorkMainEditPresenterBinding
      extends a_2<EstimateWorkMainEditController> {
    public EstimateWorkMainEditPresenterBinding() {
      // The key names the field set in a(), and WorkEstimatePresenter must match both the cast
      // there and the type b() creates.
      super("editPresenter", b_2.LOCAL, null, WorkEstimatePresenter.class);
    }

    @Override
    public void a(EstimateWorkMainEditController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is not a WorkEstimatePresenter.
      controller.editPresenter = (WorkEstimatePresenter) presenter;

    }

    @Override
    public d_2<?> b(EstimateWorkMainEditController controller) {
      // Returns a new presenter on every call.
      return new WorkEstimatePresenter();
    }
  }
}
