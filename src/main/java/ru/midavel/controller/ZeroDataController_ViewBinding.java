/*
 * Binds a ZeroDataController's scroll view, icon, message and refresh button, and sends refresh
 * taps to its onRefreshClick. Unbind, allowed once, nulls the four fields and removes the
 * listener.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ZeroDataController_ViewBinding implements Unbinder {
  private ZeroDataController target;

  private View refreshButtonView;

  public ZeroDataController_ViewBinding(ZeroDataController target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The refresh button is kept as a plain View, so no cast is needed. The same reference goes
    // into the field and into refreshButtonView for unbind, and it receives the listener.
    view = Utils.findRequiredView(source, R.id.refresh_button, "field 'refreshButton'");
    target.refreshButton = view;
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
  }

  @Override
  public void unbind() {
    ZeroDataController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.icon = null;
    target.message = null;
    target.refreshButton = null;

    // The listener holds the controller passed to the constructor, so it must be detached here, or
    // taps would still reach a controller whose views are cleared.
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
