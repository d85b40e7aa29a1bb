package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter;

/**
 * Supplies the one presenter binding for BudgetEstimateEditGroupController. The list is sized 1
 * because exactly one binding is added.
 */
public class BudgetEstimateEditPresenterProvider2 extends g_2<BudgetEstimateEditGroupController> {
  @Override
  public List<a_2<BudgetEstimateEditGroupController>> a() {
    final List<a_2<BudgetEstimateEditGroupController>> bindings = new ArrayList<>(1);
    bindings.add(new BudgetEstimateEditPresenterBinding());
    return bindings;
  }

  public class BudgetEstimateEditPresenterBinding extends a_2<BudgetEstimateEditGroupController> {
    public BudgetEstimateEditPresenterBinding() {
      // The key matches the field set in a(), and the class matches both the cast there and the
      // type b() creates, so change all three together.
      super("editPresenter", b_2.LOCAL, null, BudgetEstimateEditPresenter.class);
    }
    @Override
    public void a(BudgetEstimateEditGroupController controller, d_2 presenter) {
      // Throws ClassCastException if the presenter passed in is not a BudgetEstimateEditPresenter.
      controller.editPresenter = (BudgetEstimateEditPresenter) presenter;
    }

    @Override
    public d_2<?> b(BudgetEstimateEditGroupController controller) {
      // Returns a new presenter on every call, so nothing is shared between controllers here.
      return new BudgetEstimateEditPresenter();
    }
  }
}
