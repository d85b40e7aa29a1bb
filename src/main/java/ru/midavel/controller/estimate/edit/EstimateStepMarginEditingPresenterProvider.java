/*
 * Binds an ExtraChargePresenter into EstimateStepMarginEditingController for the MVP library. One
 * field description is returned; it creates a new presenter on request and, on bind, assigns the
 * library's instance to editingPresenter. The tag, the declared class and the cast in bind all
 * have to refer to the same field and type for injection to work.
 */
package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.edit.ExtraChargePresenter;

public class EstimateStepMarginEditingPresenterProvider extends
    PresenterBinder<EstimateStepMarginEditingController> {
  @Override public List<PresenterField<EstimateStepMarginEditingController>> getPresenterFields() {
    // One binding, so an initial capacity of 1.
    final List<PresenterField<EstimateStepMarginEditingController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateStepMarginEditingPresenterBinding());
    return bindings;
  }

  public class EstimateStepMarginEditingPresenterBinding
      extends PresenterField<EstimateStepMarginEditingController> {
    public EstimateStepMarginEditingPresenterBinding(){
      // Note the tag here is "editingPresenter", not "editPresenter" as in the sibling providers,
      // because it must match this controller's field name. The scope is LOCAL and no presenter id
      // is given.
      super("editingPresenter", PresenterType.LOCAL, null, ExtraChargePresenter.class);
    }
    @Override public void bind(EstimateStepMarginEditingController controller, MvpPresenter presenter) {
      // The cast assumes the presenter is an ExtraChargePresenter, as declared above; a different
      // class would raise ClassCastException.
      controller.editingPresenter = (ExtraChargePresenter) presenter;
    }

    @Override public MvpPresenter<?> providePresenter(EstimateStepMarginEditingController controller) {
      return new ExtraChargePresenter();
    }
  }

}
