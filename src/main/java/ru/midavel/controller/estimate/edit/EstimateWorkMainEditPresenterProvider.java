/*
 * Gives EstimateWorkMainEditController its WorkEstimatePresenter through the MVP library's binder
 * hooks. getPresenterFields exposes a single binding. The library calls providePresenter to obtain
 * a new WorkEstimatePresenter when it needs one, then calls bind to write the selected instance
 * into the controller's editPresenter field.
 */
package ru.midavel.controller.estimate.edit;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.edit.WorkEstimatePresenter;

public class EstimateWorkMainEditPresenterProvider extends
    PresenterBinder<EstimateWorkMainEditController> {
  @Override
  public List<PresenterField<EstimateWorkMainEditController>> getPresenterFields() {
    // Capacity 1 for the single binding.
    final List<PresenterField<EstimateWorkMainEditController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWorkMainEditPresenterBinding());
    return bindings;
  }

  public class EstimateWorkMainEditPresenterBinding
      extends PresenterField<EstimateWorkMainEditController> {
    public EstimateWorkMainEditPresenterBinding() {
      // "editPresenter" is the field name that bind targets. LOCAL scope and a null id are used,
      // and WorkEstimatePresenter is the class bind will cast to.
      super("editPresenter", PresenterType.LOCAL, null, WorkEstimatePresenter.class);
    }

    @Override
    public void bind(EstimateWorkMainEditController controller, MvpPresenter presenter) {
      controller.editPresenter = (WorkEstimatePresenter) presenter;

    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateWorkMainEditController controller) {
      // Builds a new WorkEstimatePresenter with its no-argument constructor; the controller
      // argument is not used.
      return new WorkEstimatePresenter();
    }
  }
}
