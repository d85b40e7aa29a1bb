/*
 * Connects a BaseAddReceiptManuallyController to the views of a receipt entry layout and releases
 * them later. The constructor looks up each of these views and stores it in the controller: the
 * toolbar controls, the date and amount input layouts with their text views, a comment view, the
 * subcontractor spinner with its container, and a content container. unbind sets them all to null
 * along with the stored target. Unlike the other bindings here, this class is not final, so it can
 * be subclassed.
 */
package ru.midavel.controller.receipt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public class BaseAddReceiptManuallyController_ViewBinding implements Unbinder {
  private BaseAddReceiptManuallyController target;

  public BaseAddReceiptManuallyController_ViewBinding(BaseAddReceiptManuallyController target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent under source. The AsType form also throws when the
    // view is not of the stated class, such as TextInputLayout or Spinner.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.closeButton = Utils.findRequiredView(source, R.id.toolbar_close, "field 'closeButton'");
    target.checkButton = Utils.findRequiredView(source, R.id.toolbar_check, "field 'checkButton'");
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.dateInputLayout = Utils.findRequiredViewAsType(source, R.id.date_input_layout, "field 'dateInputLayout'", TextInputLayout.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.receiptAmountInputLayout = Utils.findRequiredViewAsType(source, R.id.receipt_amount_input_layout, "field 'receiptAmountInputLayout'", TextInputLayout.class);
    target.receiptAmountView = Utils.findRequiredViewAsType(source, R.id.receipt_amount_view, "field 'receiptAmountView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
    target.subcontractorSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.subcontractor_spinner_container, "field 'subcontractorSpinnerContainer'", ViewGroup.class);
    target.subcontractorSpinner = Utils.findRequiredViewAsType(source, R.id.subcontractor_spinner_view, "field 'subcontractorSpinner'", Spinner.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
  }

  @Override
  public void unbind() {
    BaseAddReceiptManuallyController target = this.target;
    // Calling unbind twice reaches this throw, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.closeButton = null;
    target.checkButton = null;
    target.title = null;
    target.dateInputLayout = null;
    target.dateView = null;
    target.receiptAmountInputLayout = null;
    target.receiptAmountView = null;
    target.commentView = null;
    target.subcontractorSpinnerContainer = null;
    target.subcontractorSpinner = null;
    target.contentContainer = null;
  }
}
