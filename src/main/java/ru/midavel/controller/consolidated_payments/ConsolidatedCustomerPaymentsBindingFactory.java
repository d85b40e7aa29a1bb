/*
 * Gives the MVP library the one presenter field of ConsolidatedCustomerPaymentsController: field
 * "presenter", class ConsolidatedPaymentsPresenter, LOCAL scope and no tag. When a presenter is
 * needed, providePresenter creates it and bind assigns it to the controller.
 */
package ru.midavel.controller.consolidated_payments;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.di.account.ConsolidatedPaymentsPresenter;

public class ConsolidatedCustomerPaymentsBindingFactory extends PresenterBinder<ConsolidatedCustomerPaymentsController> {
    @Override
    public List<PresenterField<ConsolidatedCustomerPaymentsController>> getPresenterFields() {
        // Sized for the one binding it holds.
        List<PresenterField<ConsolidatedCustomerPaymentsController>> bindings = new ArrayList<>(1);
        bindings.add(new ConsolidatedCustomerPaymentsPresenterBinding());
        return bindings;
    }

    public class ConsolidatedCustomerPaymentsPresenterBinding extends PresenterField<ConsolidatedCustomerPaymentsController> {
        public ConsolidatedCustomerPaymentsPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, ConsolidatedPaymentsPresenter.class);
        }

        @Override
        public void bind(ConsolidatedCustomerPaymentsController controller, MvpPresenter presenter) {
            // Any presenter of another type fails this cast with ClassCastException.
            controller.presenter = (ConsolidatedPaymentsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ConsolidatedCustomerPaymentsController controller) {
            // A new presenter is made with its no-argument constructor; the controller passed in
            // is not used.
            return new ConsolidatedPaymentsPresenter();
        }
    }
}
