/*
 * Tells the MVP library how to supply InAppBillingController with its presenter.
 * getPresenterFields returns one provider, which creates a SubscriptionPresenter on request and
 * writes the presenter it is handed into the controller's iabPresenter field.
 */
package ru.midavel.controller.iab;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.settings.SubscriptionPresenter;

import java.util.ArrayList;
import java.util.List;

public class InAppBillingPresenterFactory extends PresenterBinder<InAppBillingController> {
	@Override
	public List<PresenterField<InAppBillingController>> getPresenterFields() {
		// Capacity 1 matches the single provider added below.
		List<PresenterField<InAppBillingController>> providers =
				new ArrayList<>(1);

		providers.add(new InAppBillingPresenterProvider());

		return providers;
	}

	public class InAppBillingPresenterProvider extends
			PresenterField<InAppBillingController> {
		public InAppBillingPresenterProvider() {
			// The tag equals the name of the field that bind assigns. LOCAL scope ties the
			// presenter to this controller instead of sharing it across views.
			super("iabPresenter", PresenterType.LOCAL, null,
					SubscriptionPresenter.class);
		}

		@Override
		public void bind(InAppBillingController controller,
		                 MvpPresenter presenter) {
			// The cast holds for the instance made by providePresenter; a presenter of any other
			// type would throw ClassCastException.
			controller.iabPresenter = (SubscriptionPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(InAppBillingController controller) {
			// Built with no arguments, and the controller argument is ignored.
			return new SubscriptionPresenter();
		}
	}
}
