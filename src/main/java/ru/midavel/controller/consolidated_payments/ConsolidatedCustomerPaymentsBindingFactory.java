package ru.midavel.controller.consolidated_payments;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.account.ConsolidatedPaymentsPresenter;

/**
 * Supplies one presenter binding for ConsolidatedCustomerPaymentsController. The list is sized for
 * that single entry.
 */
public class ConsolidatedCustomerPaymentsBindingFactory extends g_2<ConsolidatedCustomerPaymentsController> {
    @Override
    public List<a_2<ConsolidatedCustomerPaymentsController>> a() {
        List<a_2<ConsolidatedCustomerPaymentsController>> bindings = new ArrayList<>(1);
        bindings.add(new ConsolidatedCustomerPaymentsPresenterBinding());
        return bindings;
    }

    public class ConsolidatedCustomerPaymentsPresenterBinding extends a_2<ConsolidatedCustomerPaymentsController> {
        public ConsolidatedCustomerPaymentsPresenterBinding() {
            super("presenter", b_2.LOCAL, null, ConsolidatedPaymentsPresenter.class);
        }

        @Override
        public void a(ConsolidatedCustomerPaymentsController controller, d_2 presenter) {
            // The value must be a ConsolidatedPaymentsPresenter, or the cast throws
            // ClassCastException.
            controller.presenter = (ConsolidatedPaymentsPresenter) presenter;
        }

        @Override
        public d_2<?> b(ConsolidatedCustomerPaymentsController controller) {
            // Builds a new presenter on each call without reading anything from the controller.
            return new ConsolidatedPaymentsPresenter();
        }
    }
}
