/*
 * Supplies an EditEstimateRowPresenter to EstimateOverBudgetEditController through the MVP
 * library's binder contract. The library reads the one field description from getPresenterFields,
 * asks providePresenter for an instance when it needs a new one, and passes the chosen presenter
 * to bind, which puts it in editPresenter.
 */
package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.edit.EditEstimateRowPresenter;

public class EstimateOverBudgetEditPresenterProvider
    extends PresenterBinder<EstimateOverBudgetEditController> {

  @Override
  public List<PresenterField<EstimateOverBudgetEditController>> getPresenterFields() {
    // Sized for the single binding below.
    final List<PresenterField<EstimateOverBudgetEditController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateOverBudgetEditPresenterBinding());
    return bindings;
  }

  public class EstimateOverBudgetEditPresenterBinding
      extends PresenterField<EstimateOverBudgetEditController> {
    public EstimateOverBudgetEditPresenterBinding() {
      // The tag "editPresenter" names the controller field that bind writes, and the scope is
      // LOCAL. The declared class is EditEstimateRowPresenter, so the presenter the library later
      // passes to bind is expected to be of that type.
      super("editPresenter", PresenterType.LOCAL, null, EditEstimateRowPresenter.class);
    }

    @Override
    public void bind(EstimateOverBudgetEditController controller, MvpPresenter presenter) {
      // Unchecked narrowing cast; a presenter of any other class would throw here.
      controller.editPresenter = (EditEstimateRowPresenter) presenter;

    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateOverBudgetEditController controller) {
      // A fresh instance each time; keeping one across calls is left to the library.
      return new EditEstimateRowPresenter();
    }
  }
}
