package ru.midavel.controller.estimate;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.NewEstimatePresenter;

/**
 * Supplies one provider that creates a NewEstimatePresenter for EstimateCreationDialogController
 * under the name "estimateCreationPresenter".
 */
public class EstimateCreationPresenterFactory extends g_2<EstimateCreationDialogController> {
    @Override
    public List<a_2<EstimateCreationDialogController>> a() {
        List<a_2<EstimateCreationDialogController>> providers = new ArrayList<>(1);
        providers.add(new EstimateCreationPresenterProvider());
        return providers;
    }

    public class EstimateCreationPresenterProvider extends a_2<EstimateCreationDialogController> {

        public EstimateCreationPresenterProvider() {
            super("estimateCreationPresenter", b_2.LOCAL, null, NewEstimatePresenter.class);
        }

        @Override
        public void a(EstimateCreationDialogController view, d_2 presenter) {
            // The cast relies on NewEstimatePresenter.class given in the constructor. A different
            // presenter type would fail here.
            view.estimatePresenter = (NewEstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(EstimateCreationDialogController view) {
            return new NewEstimatePresenter();
        }
    }
}
