/*
 * Tells the Moxy framework how to give a CustomerWidgetActionsController its presenter.
 * getPresenterFields returns a single spec; that spec's providePresenter creates a new
 * CustomerWidgetPresenter, and its bind stores the presenter in the controller's presenter field.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.CustomerWidgetPresenter;

public class CustomerWidgetActionsPresenterProvider extends PresenterBinder<CustomerWidgetActionsController> {
  @Override
  public List<PresenterField<CustomerWidgetActionsController>> getPresenterFields() {
    List<PresenterField<CustomerWidgetActionsController>> specs = new ArrayList<>(1);
    specs.add(new CustomerWidgetActionsPresenterSpec());
    return specs;
  }

  public class CustomerWidgetActionsPresenterSpec extends PresenterField<CustomerWidgetActionsController> {
    public CustomerWidgetActionsPresenterSpec() {
      // The tag "presenter" matches the controller field that bind fills. LOCAL scope keeps one
      // presenter per controller rather than sharing it under a global id.
      super("presenter", PresenterType.LOCAL, null, CustomerWidgetPresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(CustomerWidgetActionsController controller) {
      return new CustomerWidgetPresenter();
    }

    @Override
    public void bind(CustomerWidgetActionsController controller, MvpPresenter presenter) {
      // The cast relies on providePresenter above, which only ever returns a
      // CustomerWidgetPresenter.
      controller.presenter = (CustomerWidgetPresenter) presenter;
    }
  }
}
