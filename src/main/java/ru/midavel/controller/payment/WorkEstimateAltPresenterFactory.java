/*
 * Supplies WorkEstimatePaymentController with a GlobalEstimatePresenter. The single provider
 * creates one when the library asks and assigns the presenter it receives to
 * controller.workEstimatePaymentPresenter.
 */
package ru.midavel.controller.payment;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.di.account.GlobalEstimatePresenter;

import java.util.ArrayList;
import java.util.List;

public class WorkEstimateAltPresenterFactory extends PresenterBinder<WorkEstimatePaymentController> {

	@Override
	public List<PresenterField<WorkEstimatePaymentController>> getPresenterFields() {
		List<PresenterField<WorkEstimatePaymentController>> providers =
				new ArrayList<>(1);
		providers.add(new WorkEstimateAltPresenterProvider());
		return providers;
	}

	public class WorkEstimateAltPresenterProvider extends PresenterField<WorkEstimatePaymentController> {
		public WorkEstimateAltPresenterProvider() {
			// The tag names the field that bind writes. The same tag appears in the factory for
			// WorkEstimatePaymentCreateController, but LOCAL scope keeps each presenter with its
			// own controller.
			super("workEstimatePaymentPresenter", PresenterType.LOCAL, null,
					GlobalEstimatePresenter.class);
		}

		@Override
		public void bind(WorkEstimatePaymentController controller,
		                 MvpPresenter presenter) {
			// The cast holds for the GlobalEstimatePresenter made below; any other type would
			// throw ClassCastException.
			controller.workEstimatePaymentPresenter = (GlobalEstimatePresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(
				WorkEstimatePaymentController controller) {
			// Created without arguments; the controller parameter is not read.
			return new GlobalEstimatePresenter();
		}
	}
}
