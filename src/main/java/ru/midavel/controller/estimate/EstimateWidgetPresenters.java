package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.WorkEstimatePresenter;

/**
 * Supplies the single presenter binding for EstimateWidgetController; the list is sized for one
 * entry.
 */
public class EstimateWidgetPresenters extends g_2<EstimateWidgetController> {
  @Override
  public List<a_2<EstimateWidgetController>> a() {
    final List<a_2<EstimateWidgetController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWidgetPresenterBinding());
    return bindings;
  }


  /**
   * A non-static inner class, so each binding keeps a reference to the instance that created it in
   * a().
   */
  public class EstimateWidgetPresenterBinding extends
          a_2<EstimateWidgetController> {

    public EstimateWidgetPresenterBinding() {
      super("estimateWidgetPresenter", b_2.LOCAL, null, WorkEstimatePresenter.class);
    }

    @Override
    public void a(EstimateWidgetController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is a WorkEstimatePresenter.
      target.widgetPresenter = (WorkEstimatePresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateWidgetController target) {
      return new WorkEstimatePresenter();
    }
  }
}
