package ru.midavel.controller.dialog.flow;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.EstimateInfoPresenter;

// Creates the local presenter of AddPaymentFlowController and injects it into the controller.
public class AddPaymentFlowPresenterFactory extends g_2<AddPaymentFlowController> {

    @Override
    public List<a_2<AddPaymentFlowController>> a() {
        // There is one binding, so the capacity is 1.
        List<a_2<AddPaymentFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateInfoPresenterBinding());

        return bindings;
    }

    public class EstimateInfoPresenterBinding extends a_2<AddPaymentFlowController> {

        public EstimateInfoPresenterBinding() {
            // "presenter" and EstimateInfoPresenter.class match the field a() assigns and the type
            // b() builds, so keep them aligned.
            super("presenter", b_2.LOCAL, null, EstimateInfoPresenter.class);
        }

        @Override
        public void a(AddPaymentFlowController controller, d_2 presenter) {
            // Throws ClassCastException when handed a presenter that is not an
            // EstimateInfoPresenter.
            controller.presenter = (EstimateInfoPresenter) presenter;
        }

        @Override
        public d_2<?> b(AddPaymentFlowController controller) {
            return new EstimateInfoPresenter();
        }
    }
}
