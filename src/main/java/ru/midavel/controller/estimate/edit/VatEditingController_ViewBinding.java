/*
 * Binds a VAT editing dialog: title, a VAT spinner, the toolbar container and close and save
 * buttons wired to toolbar handlers. It stands alone rather than extending the shared edit
 * binding, so its unbind, allowed once, clears all fields and listeners itself.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class VatEditingController_ViewBinding implements Unbinder {
  private VatEditingController target;

  private View closeButton;

  private View checkButton;

  public VatEditingController_ViewBinding(final VatEditingController target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Spinner type is checked; a view of another class makes construction throw
    // IllegalStateException.
    target.vatSpinner = Utils.findRequiredViewAsType(source, R.id.vat_spinner, "field 'vatSpinner'", Spinner.class);
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    View view;
    // Click listeners filter rapid repeat taps and call the controller's toolbar handlers.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarCloseButtonClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'onToolbarCheckButtonClick'");
    checkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarCheckButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    VatEditingController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.vatSpinner = null;
    target.toolbar = null;

    // Detached so the buttons release their hold on the controller after unbind.
    closeButton.setOnClickListener(null);
    closeButton = null;
    checkButton.setOnClickListener(null);
    checkButton = null;
  }
}
