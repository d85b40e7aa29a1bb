/*
 * Wires one EstimateToolbarPresenter into EstimateToolbarController through Moxy. The binder hands
 * the library a single field descriptor, which the library uses to get a presenter from
 * providePresenter and then inject it with bind.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimateToolbarPresenter;

public class EstimateToolbarPresenters extends PresenterBinder<EstimateToolbarController> {
  @Override
  public List<PresenterField<EstimateToolbarController>> getPresenterFields() {
    final List<PresenterField<EstimateToolbarController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateToolbarPresenterBinding());
    return bindings;
  }


  public class EstimateToolbarPresenterBinding extends
          PresenterField<EstimateToolbarController> {

    public EstimateToolbarPresenterBinding() {
      // The library identifies this presenter by the tag string and the LOCAL type, and the null
      // argument supplies no presenter id. The tag does not match the target field name
      // toolbarPresenter.
      super("estimateToolbarPresenter", PresenterType.LOCAL, null, EstimateToolbarPresenter.class);
    }

    @Override
    public void bind(EstimateToolbarController target, MvpPresenter presenter) {
      target.toolbarPresenter = (EstimateToolbarPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateToolbarController target) {
      // The target is not used, so every call yields a fresh presenter built with no controller
      // state.
      return new EstimateToolbarPresenter();
    }
  }
}
