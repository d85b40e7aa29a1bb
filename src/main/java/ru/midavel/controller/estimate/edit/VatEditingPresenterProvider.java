/*
 * Connects VatEditingController to a BudgetVatPresenter for the MVP library. The library takes the
 * one binding from getPresenterFields, obtains a new presenter from providePresenter when
 * required, and calls bind, which assigns that presenter to vatEditingPresenter.
 */
package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.edit.BudgetVatPresenter;

public class VatEditingPresenterProvider extends PresenterBinder<VatEditingController> {
  @Override
  public List<PresenterField<VatEditingController>> getPresenterFields() {
    // One binding, so capacity 1.
    final List<PresenterField<VatEditingController>> bindings = new ArrayList<>(1);
    bindings.add(new VatEditingPresenterBinding());
    return bindings;
  }

  public class VatEditingPresenterBinding extends PresenterField<VatEditingController> {
    public VatEditingPresenterBinding() {
      // The tag matches the vatEditingPresenter field, the scope is LOCAL, no id is given, and the
      // declared class matches the cast in bind.
      super("vatEditingPresenter", PresenterType.LOCAL, null, BudgetVatPresenter.class);
    }

    @Override
    public void bind(VatEditingController controller, MvpPresenter presenter) {
      // Throws ClassCastException if the library passes a presenter that is not a
      // BudgetVatPresenter.
      controller.vatEditingPresenter = (BudgetVatPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(VatEditingController controller) {
      return new BudgetVatPresenter();
    }
  }
}
