/*
 * Lets Moxy attach a WorkEstimatePresenter to EstimateWidgetController. getPresenterFields exposes
 * one descriptor, whose providePresenter constructs the presenter and whose bind stores it in
 * widgetPresenter.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.WorkEstimatePresenter;

public class EstimateWidgetPresenters extends PresenterBinder<EstimateWidgetController> {
  @Override
  public List<PresenterField<EstimateWidgetController>> getPresenterFields() {
    final List<PresenterField<EstimateWidgetController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWidgetPresenterBinding());
    return bindings;
  }


  public class EstimateWidgetPresenterBinding extends
          PresenterField<EstimateWidgetController> {

    public EstimateWidgetPresenterBinding() {
      // The tag differs from the target field name widgetPresenter. The library identifies the
      // presenter by this tag and the LOCAL type, with no presenter id.
      super("estimateWidgetPresenter", PresenterType.LOCAL, null, WorkEstimatePresenter.class);
    }

    @Override
    public void bind(EstimateWidgetController target, MvpPresenter presenter) {
      target.widgetPresenter = (WorkEstimatePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateWidgetController target) {
      // The target is ignored, so creating the presenter needs no controller state.
      return new WorkEstimatePresenter();
    }
  }
}
