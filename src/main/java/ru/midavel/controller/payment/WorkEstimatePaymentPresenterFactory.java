/*
 * Supplies WorkEstimatePaymentCreateController with a WorkEstimatePresenter. The one provider in
 * getPresenterFields creates it when the library requests one and writes the presenter it is
 * handed into controller.workEstimatePaymentPresenter.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.WorkEstimatePresenter;

import java.util.ArrayList;
import java.util.List;

public class WorkEstimatePaymentPresenterFactory extends PresenterBinder<WorkEstimatePaymentCreateController> {

	@Override
	public List<PresenterField<WorkEstimatePaymentCreateController>> getPresenterFields() {
		List<PresenterField<WorkEstimatePaymentCreateController>> providers =
				new ArrayList<>(1);
		providers.add(new WorkEstimatePaymentPresenterProvider());
		return providers;
	}

	public class WorkEstimatePaymentPresenterProvider extends PresenterField<WorkEstimatePaymentCreateController> {
		public WorkEstimatePaymentPresenterProvider() {
			// The tag equals the name of the field assigned in bind. LOCAL scope keeps this
			// presenter bound to this controller rather than shared with others using the same
			// tag.
			super("workEstimatePaymentPresenter", PresenterType.LOCAL, null,
					WorkEstimatePresenter.class);
		}

		@Override
		public void bind(WorkEstimatePaymentCreateController controller,
		                 MvpPresenter presenter) {
			// The cast matches the WorkEstimatePresenter returned by providePresenter; a
			// mismatched presenter would throw ClassCastException.
			controller.workEstimatePaymentPresenter = (WorkEstimatePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(
				WorkEstimatePaymentCreateController controller) {
			// A new instance with no arguments; the controller argument is unused.
			return new WorkEstimatePresenter();
		}
	}
}
