/*
 * Supplies PaymentEditController with an EditPaymentPresenter. getPresenterFields returns one
 * provider, which creates the presenter on request and stores the presenter it is given in
 * controller.presenter.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.EditPaymentPresenter;

import java.util.ArrayList;
import java.util.List;

public class PaymentPresenterFactory extends PresenterBinder<PaymentEditController> {

	@Override
	public List<PresenterField<PaymentEditController>> getPresenterFields() {
		List<PresenterField<PaymentEditController>> providers = new ArrayList<>(1);
		providers.add(new PaymentPresenterProvider());
		return providers;
	}

	public class PaymentPresenterProvider extends PresenterField<PaymentEditController> {
		public PaymentPresenterProvider() {
			// The tag is the target field's name, and LOCAL scope keeps the presenter to this
			// controller.
			super("presenter", PresenterType.LOCAL, null, EditPaymentPresenter.class);
		}

		@Override
		public void bind(PaymentEditController controller,
		                 MvpPresenter presenter) {
			// This cast matches the type providePresenter returns; a different presenter would
			// throw ClassCastException.
			controller.presenter = (EditPaymentPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(PaymentEditController controller) {
			// No arguments are passed, and the controller is ignored.
			return new EditPaymentPresenter();
		}
	}
}
