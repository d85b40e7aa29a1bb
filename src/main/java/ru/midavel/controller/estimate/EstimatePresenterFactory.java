/*
 * Binds an EstimatePresenter2 into EstimateController for the presenter binding library;
 * getPresenterFields exposes one field description that creates the presenter on request and
 * stores it in the controller's presenter field.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimatePresenter2;

public class EstimatePresenterFactory extends PresenterBinder<EstimateController> {

    @Override
    public List<PresenterField<EstimateController>> getPresenterFields() {
        List<PresenterField<EstimateController>> providers = new ArrayList<>(1);
        providers.add(new EstimatePresenterProvider());
        return providers;
    }

    public class EstimatePresenterProvider extends PresenterField<EstimateController> {

        public EstimatePresenterProvider() {
            // Declared LOCAL with class EstimatePresenter2 and a null presenter id, matching what
            // providePresenter returns and bind casts to.
            super("estimatePresenter", PresenterType.LOCAL, null, EstimatePresenter2.class);
        }

        @Override
        public void bind(EstimateController view, MvpPresenter presenter) {
            // The cast fails with ClassCastException for any presenter that is not an
            // EstimatePresenter2.
            view.presenter = (EstimatePresenter2) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateController view) {
            return new EstimatePresenter2();
        }
    }
}
