package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimatePresenter2;

/**
 * Supplies one provider that creates an EstimatePresenter2 for EstimateController under the name
 * "estimatePresenter".
 */
public class EstimatePresenterFactory extends g_2<EstimateController> {

    @Override
    public List<a_2<EstimateController>> a() {
        // Capacity 1 matches the single provider added.
        List<a_2<EstimateController>> providers = new ArrayList<>(1);
        providers.add(new EstimatePresenterProvider());
        return providers;
    }

    public class EstimatePresenterProvider extends a_2<EstimateController> {

        public EstimatePresenterProvider() {
            super("estimatePresenter", b_2.LOCAL, null, EstimatePresenter2.class);
        }

        @Override
        public void a(EstimateController view, d_2 presenter) {
            // The cast relies on the class passed to super in the constructor.
            view.presenter = (EstimatePresenter2) presenter;
        }

        @Override
        public d_2<?> b(EstimateController view) {
            return new EstimatePresenter2();
        }
    }
}
