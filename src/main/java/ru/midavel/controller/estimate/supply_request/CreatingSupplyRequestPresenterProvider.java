/*
 * Provides CreatingSupplyRequestController with a CreatingSupplyRequestPresenter through the MVP
 * library's binder contract. getPresenterFields returns a single binding. providePresenter builds
 * a new presenter when the library requests one, and bind writes the instance the library settles
 * on into the controller's field named presenter.
 */
package ru.midavel.controller.estimate.supply_request;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter;

public class CreatingSupplyRequestPresenterProvider
    extends PresenterBinder<CreatingSupplyRequestController> {
  @Override
  public List<PresenterField<CreatingSupplyRequestController>> getPresenterFields() {
    // Initial capacity 1 for the one binding.
    final List<PresenterField<CreatingSupplyRequestController>> bindings = new ArrayList<>(1);
    bindings.add(new CreatingSupplyRequestPresenterBinding());
    return bindings;
  }

  public class CreatingSupplyRequestPresenterBinding
      extends PresenterField<CreatingSupplyRequestController> {
    public CreatingSupplyRequestPresenterBinding() {
      // The tag "presenter" matches the field that bind assigns, the scope is LOCAL, and no id is
      // passed. The presenter class comes from the estimate3 package, and bind casts to that same
      // class.
      super("presenter", PresenterType.LOCAL, null, CreatingSupplyRequestPresenter.class);
    }

    @Override
    public void bind(CreatingSupplyRequestController controller, MvpPresenter presenter) {
      // The cast throws ClassCastException for any presenter that is not a
      // CreatingSupplyRequestPresenter.
      controller.presenter = (CreatingSupplyRequestPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(CreatingSupplyRequestController controller) {
      // A new presenter each call; the controller parameter is not read.
      return new CreatingSupplyRequestPresenter();
    }
  }
}
