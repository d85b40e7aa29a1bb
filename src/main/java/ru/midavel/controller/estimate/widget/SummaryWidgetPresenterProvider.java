/*
 * Supplies a SummaryWidgetController with its presenter through Moxy. getPresenterFields returns a
 * single spec, which creates a new BudgetEstimatePresenter and then assigns it to the controller's
 * widgetPresenter field.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.BudgetEstimatePresenter;

public class SummaryWidgetPresenterProvider extends PresenterBinder<SummaryWidgetController> {
  @Override
  public List<PresenterField<SummaryWidgetController>> getPresenterFields() {
    List<PresenterField<SummaryWidgetController>> specs = new ArrayList<>(1);
    specs.add(new SummaryWidgetPresenterSpec());
    return specs;
  }

  public class SummaryWidgetPresenterSpec extends PresenterField<SummaryWidgetController> {
    public SummaryWidgetPresenterSpec() {
      // The tag "widgetPresenter" is the controller field that bind fills. LOCAL scope gives each
      // controller its own presenter rather than one shared under a global id.
      super("widgetPresenter", PresenterType.LOCAL, null, BudgetEstimatePresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(SummaryWidgetController controller) {
      return new BudgetEstimatePresenter();
    }

    @Override
    public void bind(SummaryWidgetController controller, MvpPresenter presenter) {
      // The cast relies on providePresenter, which only returns BudgetEstimatePresenter.
      controller.widgetPresenter = (BudgetEstimatePresenter) presenter;
    }
  }
}
