/*
 * Binds the form views shared by customer payment controllers: toolbar parts, a scroll view, and
 * date, amount and comment edit texts, each paired with its TextInputLayout. The class is not
 * final. A subclass binding calls this constructor first and delegates to this unbind last, and
 * each class keeps its own target reference. No click listeners are set here, so closeButton and
 * checkButton are only stored on the controller.
 */
package ru.midavel.controller.payment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public class AbstractCustomerPaymentController_ViewBinding implements Unbinder {
	/**
	 * Private, so a subclass binding holds a separate target field, and each unbind clears only
	 * its own field.
	 */
	private AbstractCustomerPaymentController target;

	public AbstractCustomerPaymentController_ViewBinding(AbstractCustomerPaymentController target,
	                                                     View source) {
		this.target = target;

		// Plain View lookups skip the type check. The typed lookups below cast the view and throw
		// if the layout holds a different class.
		target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
		target.closeButton = Utils.findRequiredView(source, R.id.toolbar_close, "field 'closeButton'");
		target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'",
				TextView.class);
		target.checkButton = Utils.findRequiredView(source, R.id.toolbar_check, "field 'checkButton'");
		target.scrollView = Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
		// Each edit text and its TextInputLayout sit under separate ids, so the layout must
		// declare both or binding fails.
		target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateEditText'",
				AppCompatEditText.class);
		target.dateInputLayout = Utils.findRequiredViewAsType(source, R.id.date_input_layout, "field 'dateInputLayout'",
				TextInputLayout.class);
		target.amountEditText = Utils.findRequiredViewAsType(source, R.id.payment_amount_view, "field 'amountEditText'",
				AppCompatEditText.class);
		target.amountInputLayout = Utils.findRequiredViewAsType(source, R.id.payment_amount_input_layout,
				"field 'amountInputLayout'", TextInputLayout.class);
		target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentEditText'",
				AppCompatEditText.class);
		target.commentInputLayout = Utils.findRequiredViewAsType(source, R.id.comment_input_layout,
				"field 'commentInputLayout'", TextInputLayout.class);
	}

	@Override
	public void unbind() {
		AbstractCustomerPaymentController target = this.target;
		// Clearing twice throws. A subclass reaching this line after its own check means the base
		// binding is still live.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After these assignments the controller's form views are null, so controller code that
		// reaches them later would throw NullPointerException.
		target.toolbar = null;
		target.closeButton = null;
		target.toolbarTitle = null;
		target.checkButton = null;
		target.scrollView = null;
		target.dateEditText = null;
		target.dateInputLayout = null;
		target.amountEditText = null;
		target.amountInputLayout = null;
		target.commentEditText = null;
		target.commentInputLayout = null;
	}
}
