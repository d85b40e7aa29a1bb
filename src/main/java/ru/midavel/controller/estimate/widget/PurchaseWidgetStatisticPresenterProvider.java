/*
 * Tells Moxy how to give a PurchaseWidgetStatisticController its presenter. The single spec
 * returned by getPresenterFields creates a new PurchaseEstimatePresenter in providePresenter, and
 * bind stores it in the controller's purchaseWidgetPresenter field.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.PurchaseEstimatePresenter;

public class PurchaseWidgetStatisticPresenterProvider extends PresenterBinder<PurchaseWidgetStatisticController> {
  @Override
  public List<PresenterField<PurchaseWidgetStatisticController>> getPresenterFields() {
    List<PresenterField<PurchaseWidgetStatisticController>> specs = new ArrayList<>(1);
    specs.add(new PurchaseWidgetStatisticPresenterSpec());
    return specs;
  }

  public class PurchaseWidgetStatisticPresenterSpec extends PresenterField<PurchaseWidgetStatisticController> {
    public PurchaseWidgetStatisticPresenterSpec() {
      // The tag "purchaseWidgetPresenter" matches the controller field filled in bind. LOCAL scope
      // keeps one presenter per controller instead of a shared one under a global id.
      super("purchaseWidgetPresenter", PresenterType.LOCAL, null, PurchaseEstimatePresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(PurchaseWidgetStatisticController controller) {
      return new PurchaseEstimatePresenter();
    }

    @Override
    public void bind(PurchaseWidgetStatisticController controller, MvpPresenter presenter) {
      // The cast is sound because providePresenter above returns only PurchaseEstimatePresenter
      // instances.
      controller.purchaseWidgetPresenter = (PurchaseEstimatePresenter) presenter;
    }
  }
}
