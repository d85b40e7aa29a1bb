/*
 * Supplies a ManagerActionsWidgetController with its presenter through Moxy. getPresenterFields
 * returns a single spec; that spec creates a fresh ManagerActionsPresenter in providePresenter and
 * assigns it to the controller's widgetPresenter field in bind.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.ManagerActionsPresenter;

public class ManagerActionsPresenterProvider extends PresenterBinder<ManagerActionsWidgetController> {
  @Override
  public List<PresenterField<ManagerActionsWidgetController>> getPresenterFields() {
    List<PresenterField<ManagerActionsWidgetController>> specs = new ArrayList<>(1);
    specs.add(new ManagerActionsPresenterSpec());
    return specs;
  }

  public class ManagerActionsPresenterSpec extends PresenterField<ManagerActionsWidgetController> {
    public ManagerActionsPresenterSpec() {
      // The tag "widgetPresenter" is the name of the controller field filled in bind. LOCAL scope
      // keeps the presenter per controller rather than shared under a global id.
      super("widgetPresenter", PresenterType.LOCAL, null, ManagerActionsPresenter.class);
    }

    @Override
    public MvpPresenter<?> providePresenter(ManagerActionsWidgetController controller) {
      return new ManagerActionsPresenter();
    }

    @Override
    public void bind(ManagerActionsWidgetController controller, MvpPresenter presenter) {
      // The cast holds because providePresenter only creates ManagerActionsPresenter instances.
      controller.widgetPresenter = (ManagerActionsPresenter) presenter;
    }
  }
}
