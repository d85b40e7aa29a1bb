/*
 * Binds a BaseWorkEstimatePaymentController to its layout. Ten views go into the controller's
 * fields, among them a subcontractor spinner with its container and the date, amount and comment
 * inputs. The toolbar close and check buttons get click listeners that call
 * closeToolbarButtonClick and checkToolbarButtonClick. The two clicked views are held here so that
 * unbind, valid once per binding, can detach their listeners. The class is not final, so other
 * bindings may extend it.
 */
package ru.midavel.controller.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

public class BaseWorkEstimatePaymentController_ViewBinding implements Unbinder {
  private BaseWorkEstimatePaymentController target;

  /**
   * Holds the toolbar close view only so its listener can be removed; the controller has no field
   * for it.
   */
  private View closeView;

  private View checkView;

  public BaseWorkEstimatePaymentController_ViewBinding(
      final BaseWorkEstimatePaymentController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.dateInputLayout = Utils.findRequiredViewAsType(source, R.id.date_input_layout, "field 'dateInputLayout'", TextInputLayout.class);
    // TextView is the bound type, so an EditText placed at date_view also passes the cast.
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.subcontractorSpinnerContainer = Utils.findRequiredViewAsType(source, R.id.subcontractor_spinner_container, "field 'subcontractorSpinnerContainer'", ViewGroup.class);
    target.subcontractorSpinner = Utils.findRequiredViewAsType(source, R.id.subcontractor_spinner_view, "field 'subcontractorSpinner'", Spinner.class);
    target.paymentAmountInputLayout = Utils.findRequiredViewAsType(source, R.id.payment_amount_input_layout, "field 'paymentAmountInputLayout'", TextInputLayout.class);
    target.paymentAmountView = Utils.findRequiredViewAsType(source, R.id.payment_amount_view, "field 'paymentAmountView'", TextView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", TextView.class);
    // toolbar and contentContainer are looked up as plain View, with no class check.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // toolbar_close and toolbar_check are used only for listeners and are never written to the
    // controller.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeToolbarButtonClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeToolbarButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'checkToolbarButtonClick'");
    checkView = view;
    // Debounced like the close button, so a quick double tap on check calls
    // checkToolbarButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkToolbarButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BaseWorkEstimatePaymentController target = this.target;
    // A repeated unbind throws here, before the controller is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.dateInputLayout = null;
    target.dateView = null;
    target.subcontractorSpinnerContainer = null;
    target.subcontractorSpinner = null;
    target.paymentAmountInputLayout = null;
    target.paymentAmountView = null;
    target.commentView = null;
    target.toolbar = null;
    target.contentContainer = null;

    // Both saved views were set by the constructor, so neither is null here.
    closeView.setOnClickListener(null);
    closeView = null;
    checkView.setOnClickListener(null);
    checkView = null;
  }
}
