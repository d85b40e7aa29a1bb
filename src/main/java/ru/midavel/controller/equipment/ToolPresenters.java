/*
 * Tells Moxy that ToolController has one presenter field, tagged "presenter" with LOCAL type. The
 * controller's createPresenter supplies the instance, and bind stores it in controller.presenter.
 */
package ru.midavel.controller.equipment;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.equipment.move.ToolPresenter;

public class ToolPresenters extends PresenterBinder<ToolController> {
  @Override
  public List<PresenterField<ToolController>> getPresenterFields() {
    List<PresenterField<ToolController>> bindings = new ArrayList<>(1);
    bindings.add(new ToolPresenterBinding());
    return bindings;
  }

  public class ToolPresenterBinding extends PresenterField<ToolController> {
    public ToolPresenterBinding() {
      super(
          "presenter",
          PresenterType.LOCAL,
          null,
          ToolPresenter.class);
    }

    @Override
    public void bind(ToolController controller, MvpPresenter presenter) {
      // Throws ClassCastException unless the presenter is a ToolPresenter.
      controller.presenter = (ToolPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ToolController controller) {
      // The controller builds the presenter, and the returned value must be a ToolPresenter for
      // the cast in bind to succeed.
      return controller.createPresenter();
    }
  }
}
