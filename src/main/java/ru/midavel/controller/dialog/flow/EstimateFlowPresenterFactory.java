package ru.midavel.controller.dialog.flow;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.EstimateCreatePresenter;

// Creates the local presenter of EstimateFlowController and injects it into the controller.
public class EstimateFlowPresenterFactory extends g_2<EstimateFlowController> {

    @Override
    public List<a_2<EstimateFlowController>> a() {
        List<a_2<EstimateFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateCreatePresenterBinding());

        return bindings;
    }

    public class EstimateCreatePresenterBinding extends a_2<EstimateFlowController> {

        public EstimateCreatePresenterBinding() {
            // The class passed here, the type b() creates and the cast in a() are all
            // EstimateCreatePresenter, so changing one alone breaks the cast.
            super("presenter", b_2.LOCAL, null, EstimateCreatePresenter.class);
        }

        @Override
        public void a(EstimateFlowController controller, d_2 presenter) {
            controller.presenter = (EstimateCreatePresenter) presenter;
        }

        @Override
        public d_2<?> b(EstimateFlowController controller) {
            // Each call returns a new instance, and the controller is not read.
            return new EstimateCreatePresenter();
        }
    }
}
