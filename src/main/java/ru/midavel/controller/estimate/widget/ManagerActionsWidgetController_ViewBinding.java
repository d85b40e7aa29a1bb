/*
 * Wires the manager's action widget. Four buttons (save as PDF, send report, send for agreement,
 * resend for agreement) are found by id, stored in the controller and each given a click listener
 * that calls the matching controller method. Two text views, for act info and errors, are stored
 * without listeners. The four clicked views are also held in this object, so that unbind can
 * detach their listeners once it has cleared the controller's six view fields. Binding runs once,
 * in the constructor, and unbind works only once.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ManagerActionsWidgetController_ViewBinding implements Unbinder {
  private ManagerActionsWidgetController target;

  private View saveInPdfView;

  private View sendReportView;

  private View sendForAgreementView;

  private View resendForAgreementView;

  public ManagerActionsWidgetController_ViewBinding(final ManagerActionsWidgetController target,
      View source) {
    this.target = target;

    View view;
    // The layout id is saveAsPdfBtn, while the field and handler use saveInPdf names. The lookup
    // and the cast must keep naming the same id.
    view = Utils.findRequiredView(source, R.id.saveAsPdfBtn, "field 'saveInPdfBtn' and method 'onSaveInPdfClick'");
    target.saveInPdfBtn = Utils.castView(view, R.id.saveAsPdfBtn, "field 'saveInPdfBtn'", Button.class);
    saveInPdfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveInPdfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sendReportBtn, "field 'sendReportBtn' and method 'onSendReportClick'");
    target.sendReportBtn = Utils.castView(view, R.id.sendReportBtn, "field 'sendReportBtn'", Button.class);
    sendReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendReportClick();
      }
    });
    // actInfoText and errorMessage get no listeners, so unbind only resets their fields.
    target.actInfoText = Utils.findRequiredViewAsType(source, R.id.actInfoText, "field 'actInfoText'", TextView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.errorMessage, "field 'errorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendForAgreementBtn, "field 'sendForAgreementBtn' and method 'onSendForAgreementClick'");
    target.sendForAgreementBtn = Utils.castView(view, R.id.sendForAgreementBtn, "field 'sendForAgreementBtn'", Button.class);
    sendForAgreementView = view;
    // As with the other buttons, this listener is debounced: a tap that arrives before the
    // previous click has been handled on the main thread is dropped, so a double tap calls
    // onSendForAgreementClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendForAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.resendForAgreementBtn, "field 'resendForAgreementBtn' and method 'onResendForAgreementClick'");
    target.resendForAgreementBtn = Utils.castView(view, R.id.resendForAgreementBtn, "field 'resendForAgreementBtn'", Button.class);
    resendForAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendForAgreementClick();
      }
    });
  }

  @Override
  public void unbind() {
    ManagerActionsWidgetController target = this.target;
    // Throws on a second call, because target was already nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveInPdfBtn = null;
    target.sendReportBtn = null;
    target.actInfoText = null;
    target.errorMessage = null;
    target.sendForAgreementBtn = null;
    target.resendForAgreementBtn = null;

    // Listeners are removed through these held views, since the controller's button fields were
    // nulled just above. All four views are non-null here because the constructor set each of
    // them.
    saveInPdfView.setOnClickListener(null);
    saveInPdfView = null;
    sendReportView.setOnClickListener(null);
    sendReportView = null;
    sendForAgreementView.setOnClickListener(null);
    sendForAgreementView = null;
    resendForAgreementView.setOnClickListener(null);
    resendForAgreementView = null;
  }
}
