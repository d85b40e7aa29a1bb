package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.RolesAndStatusPresenter;

/**
 * Supplies one binding for EstimateWidgetPagerController, stored under the key "presenter".
 */
public class EstimateWidgetPagerPresenters extends g_2<EstimateWidgetPagerController> {
  @Override
  public List<a_2<EstimateWidgetPagerController>> a() {
    final List<a_2<EstimateWidgetPagerController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWidgetPagerPresenterBinding());
    return bindings;
  }


  public class EstimateWidgetPagerPresenterBinding extends
          a_2<EstimateWidgetPagerController> {

    public EstimateWidgetPagerPresenterBinding() {
      super("presenter", b_2.LOCAL, null, RolesAndStatusPresenter.class);
    }

    @Override
    public void a(EstimateWidgetPagerController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is a RolesAndStatusPresenter, the class named
      // in the constructor.
      target.presenter = (RolesAndStatusPresenter) presenter;
    }

    @Override
    public d_2<?> b(EstimateWidgetPagerController target) {
      // Creates a new instance on each call, independent of the target.
      return new RolesAndStatusPresenter();
    }
  }
}
