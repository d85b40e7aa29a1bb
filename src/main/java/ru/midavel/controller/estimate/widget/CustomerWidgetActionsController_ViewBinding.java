/*
 * Binds the two action buttons of a CustomerWidgetActionsController. The save-as-PDF and approve
 * buttons are looked up by id, stored in the controller and wired so that clicks call
 * onSaveAsPdfClick and onApproveButtonClick. The button views are also kept in this object, so
 * that unbind can detach their listeners after it clears the controller's fields; unbind throws if
 * it is called twice.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerWidgetActionsController_ViewBinding implements Unbinder {
  private CustomerWidgetActionsController target;

  private View saveInPdfView;

  private View approveEstimateView;

  public CustomerWidgetActionsController_ViewBinding(final CustomerWidgetActionsController target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.saveInPdfBtn, "field 'saveInPdfBtn' and method 'onSaveAsPdfClick'");
    target.saveInPdfBtn = Utils.castView(view, R.id.saveInPdfBtn, "field 'saveInPdfBtn'", Button.class);
    saveInPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveAsPdfClick();
      }
    });
    // The layout id approveEstimateButton differs from the field name approveEstimateBtn. If
    // either name changes, this lookup and the cast below must change together.
    view = Utils.findRequiredView(source, R.id.approveEstimateButton, "field 'approveEstimateBtn' and method 'onApproveButtonClick'");
    target.approveEstimateBtn = Utils.castView(view, R.id.approveEstimateButton, "field 'approveEstimateBtn'", Button.class);
    approveEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApproveButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomerWidgetActionsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInPdfBtn = null;
    target.approveEstimateBtn = null;

    // The listeners are removed through the views held here, because the controller's fields were
    // nulled just above.
    saveInPdfView.setOnClickListener(null);
    saveInPdfView = null;
    approveEstimateView.setOnClickListener(null);
    approveEstimateView = null;
  }
}
