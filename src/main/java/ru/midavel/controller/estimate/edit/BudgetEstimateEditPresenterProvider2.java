/*
 * Tells the MVP library how to create and inject the single presenter of
 * BudgetEstimateEditGroupController. getPresenterFields returns one binding: its providePresenter
 * builds a new BudgetEstimateEditPresenter, and its bind stores the instance the library hands
 * over in the controller's editPresenter field.
 */
package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter;

public class BudgetEstimateEditPresenterProvider2 extends PresenterBinder<BudgetEstimateEditGroupController> {
  @Override
  public List<PresenterField<BudgetEstimateEditGroupController>> getPresenterFields() {
    // Capacity 1 matches the one binding added next.
    final List<PresenterField<BudgetEstimateEditGroupController>> bindings = new ArrayList<>(1);
    bindings.add(new BudgetEstimateEditPresenterBinding());
    return bindings;
  }

  public class BudgetEstimateEditPresenterBinding extends PresenterField<BudgetEstimateEditGroupController> {
    public BudgetEstimateEditPresenterBinding() {
      // The tag matches the field that bind assigns. LOCAL scope is used rather than global, no
      // explicit presenter id is passed, and the class given here must agree with the cast in
      // bind.
      super("editPresenter", PresenterType.LOCAL, null, BudgetEstimateEditPresenter.class);
    }
    @Override
    public void bind(BudgetEstimateEditGroupController controller, MvpPresenter presenter) {
      // The cast relies on the library passing an instance of the class declared in the
      // constructor. Any other presenter type fails here with ClassCastException.
      controller.editPresenter = (BudgetEstimateEditPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(BudgetEstimateEditGroupController controller) {
      return new BudgetEstimateEditPresenter();
    }
  }
}
