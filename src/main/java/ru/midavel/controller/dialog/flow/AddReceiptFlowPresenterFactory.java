package ru.midavel.controller.dialog.flow;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.ScanPresenter;

// Creates the local presenter of AddReceiptFlowController and injects it into the controller.
public class AddReceiptFlowPresenterFactory extends g_2<AddReceiptFlowController> {

    @Override
    public List<a_2<AddReceiptFlowController>> a() {
        List<a_2<AddReceiptFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new ScanPresenterBinding());

        return bindings;
    }

    public class ScanPresenterBinding extends a_2<AddReceiptFlowController> {

        public ScanPresenterBinding() {
            // ScanPresenter.class must match both the instance b() returns and the cast in a().
            super("presenter", b_2.LOCAL, null, ScanPresenter.class);
        }

        @Override
        public void a(AddReceiptFlowController controller, d_2 presenter) {
            // Anything other than a ScanPresenter fails this cast with ClassCastException.
            controller.presenter = (ScanPresenter) presenter;
        }

        @Override
        public d_2<?> b(AddReceiptFlowController controller) {
            // Builds a new presenter per call and ignores the controller.
            return new ScanPresenter();
        }
    }
}
