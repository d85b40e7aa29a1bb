/*
 * Gives Moxy one binding that creates a RolesAndStatusPresenter and stores it in
 * EstimateWidgetPagerController's presenter field. The library calls providePresenter when it
 * needs an instance, then calls bind to attach it.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.RolesAndStatusPresenter;

public class EstimateWidgetPagerPresenters extends PresenterBinder<EstimateWidgetPagerController> {
  @Override
  public List<PresenterField<EstimateWidgetPagerController>> getPresenterFields() {
    final List<PresenterField<EstimateWidgetPagerController>> bindings = new ArrayList<>(1);
    bindings.add(new EstimateWidgetPagerPresenterBinding());
    return bindings;
  }


  public class EstimateWidgetPagerPresenterBinding extends
          PresenterField<EstimateWidgetPagerController> {

    public EstimateWidgetPagerPresenterBinding() {
      // The tag "presenter" and the LOCAL scope identify this presenter in the library's store,
      // and null means there is no custom presenter id.
      super("presenter", PresenterType.LOCAL, null, RolesAndStatusPresenter.class);
    }

    @Override
    public void bind(EstimateWidgetPagerController target, MvpPresenter presenter) {
      // The cast relies on the library passing in the instance that providePresenter made for this
      // tag.
      target.presenter = (RolesAndStatusPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(EstimateWidgetPagerController target) {
      return new RolesAndStatusPresenter();
    }
  }
}
