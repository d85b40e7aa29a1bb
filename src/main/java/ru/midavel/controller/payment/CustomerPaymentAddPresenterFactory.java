/*
 * Gives CustomerPaymentAddController a ProjectPaymentPresenter through the MVP library. The single
 * provider obtains the presenter by calling into the controller and writes the result back into
 * controller.presenter.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.ProjectPaymentPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomerPaymentAddPresenterFactory extends PresenterBinder<CustomerPaymentAddController> {

	@Override
	public List<PresenterField<CustomerPaymentAddController>> getPresenterFields() {
		List<PresenterField<CustomerPaymentAddController>> providers =
				new ArrayList<>(1);

		providers.add(new CustomerPaymentAddPresenterProvider());

		return providers;
	}

	public class CustomerPaymentAddPresenterProvider extends PresenterField<CustomerPaymentAddController> {
		public CustomerPaymentAddPresenterProvider() {
			// The tag "presenter" names the field that bind sets, and LOCAL scope keeps the
			// presenter per controller.
			super("presenter", PresenterType.LOCAL, null, ProjectPaymentPresenter.class);
		}

		@Override
		public void bind(CustomerPaymentAddController controller,
		                 MvpPresenter presenter) {
			// Whatever bindListeners returns must be a ProjectPaymentPresenter, or this cast
			// throws ClassCastException.
			controller.presenter = (ProjectPaymentPresenter) presenter;
		}

		/**
		 * Unlike its sibling factories, this provider hands the controller to bindListeners
		 * instead of constructing the presenter here, so that method runs before bind has assigned
		 * controller.presenter.
		 */
		@Override
		public MvpPresenter<?> providePresenter(CustomerPaymentAddController controller) {
			// The controller builds its own presenter instance.
			return controller.bindListeners();
		}
	}
}
