/*
 * Wires the edit_vat view of a VatEditingWidgetController so that a tap calls
 * onEditVatButtonClick. The view is held only in this object, not in the controller, so that
 * unbind can later detach its listener.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class VatEditingWidgetController_ViewBinding implements Unbinder {
  private VatEditingWidgetController target;

  private View editVatView;

  public VatEditingWidgetController_ViewBinding(final VatEditingWidgetController target,
      View source) {
    this.target = target;

    View view;
    // Only a method is bound to this id, so the view is never cast and can be any View type. A
    // missing id still throws IllegalStateException during binding.
    view = Utils.findRequiredView(source, R.id.edit_vat, "method 'onEditVatButtonClick'");
    editVatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditVatButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    VatEditingWidgetController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The controller has no field for this view, so this is the only place the listener can be
    // cleared.
    editVatView.setOnClickListener(null);
    editVatView = null;
  }
}
