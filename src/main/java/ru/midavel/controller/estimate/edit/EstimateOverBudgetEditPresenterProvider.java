package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.edit.EditEstimateRowPresenter;

/**
 * Supplies the one presenter binding for EstimateOverBudgetEditController. The list holds exactly
 * that one entry.
 */
public class EstimateOverBudgetEditPresenterProvider
    extends g_2<EstimateOverBudgetEditController> {

  @Override
  public List<a_2<EstimateOverBudgetEditController>> a() {
    final List<a_2<EstimateOverBudgetEditController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateOverBudgetEditPresenterBinding());
    return bindings;
  }

  public class EstimateOverBudgetEditPresenterBinding
      extends a_2<EstimateOverBudgetEditController> {
    public EstimateOverBudgetEditPresenterBinding() {
      // The key "editPresenter" names the field set in a(), and EditEstimateRowPresenter must
      // match both the cast and the type b() creates.
      super("editPresenter", b_2.LOCAL, null, EditEstimateRowPresenter.class);
    }

    @Override
    public void a(EstimateOverBudgetEditController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is of any other type.
      controller.editPresenter = (EditEstimateRowPresenter) presenter;

    }

    @Override
    public d_2<?> b(EstimateOverBudgetEditController controller) {
      // Returns a new presenter on every call.
      return new EditEstimateRowPresenter();
    }
  }
}
