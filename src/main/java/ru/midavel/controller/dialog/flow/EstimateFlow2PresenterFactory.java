package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.presentation.flow.EstimatePresenter;

// Creates the local presenter of EstimateFlowController2 and injects it into the controller.
public class EstimateFlow2PresenterFactory extends g_2<EstimateFlowController2> {

    @Override
    public List<a_2<EstimateFlowController2>> a() {
        List<a_2<EstimateFlowController2>> bindings = new ArrayList<a_2<EstimateFlowController2>>(1);

        bindings.add(new EstimatePresenterBinding());

        return bindings;
    }

    public class EstimatePresenterBinding extends a_2<EstimateFlowController2> {

        public EstimatePresenterBinding() {
            // EstimatePresenter.class matches the cast in a() and the instance from b(), so the
            // three must change together.
            super("presenter", b_2.LOCAL, null, EstimatePresenter.class);
        }

        @Override
        public void a(EstimateFlowController2 controller, d_2 presenter) {
            // A different presenter type makes this cast throw ClassCastException.
            controller.presenter = (EstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(EstimateFlowController2 controller) {
            // Returns a fresh instance per call.
            return new EstimatePresenter();
        }
    }
}
