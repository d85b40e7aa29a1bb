package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.edit.ExtraChargePresenter;

/**
 * Supplies the one presenter binding for EstimateStepMarginEditingController.
 */
public class EstimateStepMarginEditingPresenterProvider extends
    g_2<EstimateStepMarginEditingController> {
  @Override public List<a_2<EstimateStepMarginEditingController>> a() {
    final List<a_2<EstimateStepMarginEditingController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateStepMarginEditingPresenterBinding());
    return bindings;
  }

  public class EstimateStepMarginEditingPresenterBinding
      extends a_2<EstimateStepMarginEditingController> {
    public EstimateStepMarginEditingPresenterBinding(){
      // The key "editingPresenter" differs from the "editPresenter" used by the sibling providers
      // and matches this controller's field name. ExtraChargePresenter must match both the cast
      // and b().
      super("editingPresenter", b_2.LOCAL, null, ExtraChargePresenter.class);
    }
    @Override public void a(EstimateStepMarginEditingController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is not an ExtraChargePresenter.
      controller.editingPresenter = (ExtraChargePresenter) presenter;
    }

    @Override public d_2<?> b(EstimateStepMarginEditingController controller) {
      // Returns a new presenter on every call.
      return new ExtraChargePresenter();
    }
  }

}
