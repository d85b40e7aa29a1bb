/*
 * Extends the shared customer payment binding with the estimate picker views: a title, container,
 * spinner, error view and line view. The super constructor binds the common form first, then this
 * constructor adds its five fields. unbind clears those five fields and then calls super.unbind
 * for the rest.
 */
package ru.midavel.controller.payment;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerPaymentAddController_ViewBinding extends AbstractCustomerPaymentController_ViewBinding {
	/**
	 * Kept apart from the superclass's private target, and both must be non-null for unbind to
	 * finish.
	 */
	private CustomerPaymentAddController target;

	public CustomerPaymentAddController_ViewBinding(CustomerPaymentAddController target, View source) {
		super(target, source);

		this.target = target;

		target.estimateTitle = Utils.findRequiredViewAsType(source, R.id.estimate_title, "field 'estimateTitle'", TextView.class);
		target.estimateContainer = Utils.findRequiredView(source, R.id.estimate_container, "field 'estimateContainer'");
		target.estimateSpinner = Utils.findRequiredViewAsType(source, R.id.estimate_spinner_view, "field 'estimateSpinner'", Spinner.class);
		target.estimateError = Utils.findRequiredView(source, R.id.estimate_error_view, "field 'estimateError'");
		target.estimateLine = Utils.findRequiredView(source, R.id.estimate_line, "field 'estimateLine'");
	}

	@Override
	public void unbind() {
		CustomerPaymentAddController target = this.target;
		// A second unbind throws here, before super.unbind is reached.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.estimateTitle = null;
		target.estimateContainer = null;
		target.estimateSpinner = null;
		target.estimateError = null;
		target.estimateLine = null;

		// Called last so the base form fields are cleared too. Its own null check guards the
		// superclass target separately.
		super.unbind();
	}
}
