package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.edit.BudgetVatPresenter;

/**
 * Supplies the one presenter binding for VatEditingController.
 */
public class VatEditingPresenterProvider extends g_2<VatEditingController> {
  @Override
  public List<a_2<VatEditingController>> a() {
    final List<a_2<VatEditingController>> bindings = new ArrayList<>(1);
    bindings.add(new VatEditingPresenterBinding());
    return bindings;
  }

  public class VatEditingPresenterBinding extends a_2<VatEditingController> {
    public VatEditingPresenterBinding() {
      // The key "vatEditingPresenter" names the field set in a(), and BudgetVatPresenter must
      // match both the cast and b().
      super("vatEditingPresenter", b_2.LOCAL, null, BudgetVatPresenter.class);
    }

    @Override
    public void a(VatEditingController controller, d_2 presenter) {
      // Throws ClassCastException for any other presenter type.
      controller.vatEditingPresenter = (BudgetVatPresenter) presenter;
    }

    @Override
    public d_2<?> b(VatEditingController controller) {
      // Returns a new presenter on every call.
      return new BudgetVatPresenter();
    }
  }
}
