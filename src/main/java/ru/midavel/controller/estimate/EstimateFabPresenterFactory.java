/*
 * Supplies EstimateFabController's FabPresenter to the presenter binding library: the one field
 * description returned by getPresenterFields creates the presenter in providePresenter and assigns
 * it to the controller's presenter field in bind.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.FabPresenter;

public class EstimateFabPresenterFactory extends PresenterBinder<EstimateFabController> {
    @Override
    public List<PresenterField<EstimateFabController>> getPresenterFields() {
        List<PresenterField<EstimateFabController>> providers = new ArrayList<>(1);
        providers.add(new EstimateFabPresenterProvider());
        return providers;
    }

    public class EstimateFabPresenterProvider extends PresenterField<EstimateFabController> {

        public EstimateFabPresenterProvider() {
            // A LOCAL FabPresenter under the tag "presenter", with no presenter id.
            super("presenter", PresenterType.LOCAL, null, FabPresenter.class);
        }

        @Override
        public void bind(EstimateFabController view, MvpPresenter presenter) {
            view.presenter = (FabPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateFabController view) {
            // Builds a fresh FabPresenter on each call and ignores the view argument.
            return new FabPresenter();
        }
    }
}
