package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimateToolbarPresenter;

/**
 * Supplies the single presenter binding for EstimateToolbarController; the list is sized for
 * exactly one entry.
 */
public class EstimateToolbarPresenters extends g_2<EstimateToolbarController> {
  @Override
  public List<a_2<EstimateToolbarController>> a() {
    final List<a_2<EstimateToolbarController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateToolbarPresenterBinding());
    return bindings;
  }


  public class EstimateToolbarPresenterBinding extends
          a_2<EstimateToolbarController> {

    public EstimateToolbarPresenterBinding() {
      super("estimateToolbarPresenter", b_2.LOCAL, null, EstimateToolbarPresenter.class);
    }

    @Override
    public void a(EstimateToolbarController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is an EstimateToolbarPresenter, the class given
      // to super.
      target.toolbarPresenter = (EstimateToolbarPresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateToolbarController target) {
      // Builds a new presenter on each call; the target is not read.
      return new EstimateToolbarPresenter();
    }
  }
}
