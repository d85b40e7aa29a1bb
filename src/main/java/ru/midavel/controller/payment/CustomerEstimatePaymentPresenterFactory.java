/*
 * Supplies CustomerEstimatePaymentController with an EstimatePresenter. The single provider in
 * getPresenterFields creates one when the library asks and stores it in the controller's
 * addPaymentPresenter field.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.EstimatePresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomerEstimatePaymentPresenterFactory extends PresenterBinder<CustomerEstimatePaymentController> {

	@Override
	public List<PresenterField<CustomerEstimatePaymentController>> getPresenterFields() {
		List<PresenterField<CustomerEstimatePaymentController>> providers =
				new ArrayList<>(1);
		// Only one provider exists, so the list is sized to 1.
		providers.add(new CustomerEstimatePresenterProvider());
		return providers;
	}

	public class CustomerEstimatePresenterProvider extends PresenterField<CustomerEstimatePaymentController> {

		public CustomerEstimatePresenterProvider() {
			// The tag string is the name of the field that bind writes. With LOCAL scope the
			// presenter belongs to this controller alone.
			super("addPaymentPresenter", PresenterType.LOCAL, null,
					EstimatePresenter.class);
		}

		@Override
		public void bind(CustomerEstimatePaymentController controller,
		                 MvpPresenter presenter) {
			// The cast matches what providePresenter returns; any other presenter type would fail
			// with ClassCastException.
			controller.addPaymentPresenter = (EstimatePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(
				CustomerEstimatePaymentController controller) {
			// A fresh presenter with no arguments; the controller argument is not used.
			return new EstimatePresenter();
		}
	}
}
