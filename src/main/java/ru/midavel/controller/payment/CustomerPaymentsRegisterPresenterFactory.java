/*
 * Supplies CustomerPaymentsRegisterController with its presenter. The single provider creates a
 * PaymentRegisterPresenter when the library asks for one, and bind writes the presenter it
 * receives into controller.presenter.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.PaymentRegisterPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomerPaymentsRegisterPresenterFactory extends PresenterBinder<CustomerPaymentsRegisterController> {

	@Override
	public List<PresenterField<CustomerPaymentsRegisterController>> getPresenterFields() {
		// Sized for the one provider added below.
		List<PresenterField<CustomerPaymentsRegisterController>> providers =
				new ArrayList<>(1);

		providers.add(new CustomerPaymentsRegisterPresenterProvider());

		return providers;
	}

	public class CustomerPaymentsRegisterPresenterProvider extends PresenterField<CustomerPaymentsRegisterController> {
		public CustomerPaymentsRegisterPresenterProvider() {
			// The tag "presenter" matches the field that bind assigns. LOCAL scope ties the
			// instance to this controller instead of sharing it.
			super("presenter", PresenterType.LOCAL, null, PaymentRegisterPresenter.class);
		}

		@Override
		public void bind(CustomerPaymentsRegisterController controller,
		                 MvpPresenter presenter) {
			// Safe to cast only because providePresenter always returns a
			// PaymentRegisterPresenter; any other type would throw ClassCastException.
			controller.presenter = (PaymentRegisterPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(CustomerPaymentsRegisterController controller) {
			// Created with no arguments; the controller parameter is unused.
			return new PaymentRegisterPresenter();
		}
	}
}
