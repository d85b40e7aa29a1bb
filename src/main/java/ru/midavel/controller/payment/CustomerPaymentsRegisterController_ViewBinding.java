/*
 * Binds a CustomerPaymentsRegisterController to its layout. A Toolbar, title and subtitle texts,
 * and a RecyclerView are looked up and stored on the controller, and unbind nulls them again. No
 * click listeners are attached, so this object keeps no views apart from the target.
 */
package ru.midavel.controller.payment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CustomerPaymentsRegisterController_ViewBinding implements Unbinder {
  private CustomerPaymentsRegisterController target;

  public CustomerPaymentsRegisterController_ViewBinding(
      CustomerPaymentsRegisterController target, View source) {
    this.target = target;

    // R.id.toolbar must hold an androidx Toolbar; any other class at that id throws during
    // binding.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // Binding fails with an exception if this id is missing or the view there is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_customer_payments_register_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomerPaymentsRegisterController target = this.target;
    // Throws on a repeated unbind, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.subtitle = null;
    target.recyclerView = null;
  }
}
