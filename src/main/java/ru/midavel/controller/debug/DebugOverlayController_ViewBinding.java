/*
 * Attaches a DebugOverlayController to its layout: the debug icon is stored in the controller as
 * an ImageView and also gets a click listener that calls onDebugIconClick, and unbind reverses
 * both.
 */
package ru.midavel.controller.debug;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class DebugOverlayController_ViewBinding implements Unbinder {
  private DebugOverlayController target;

  private View debugIconView;

  public DebugOverlayController_ViewBinding(final DebugOverlayController target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View and then cast, because the same view serves both the field
    // and the click handler. A missing id or a view that is not an ImageView ends in an
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.debug_icon, "field \'debugIcon\' and method \'onDebugIconClick\'");
    target.debugIcon = Utils.castView(view, R.id.debug_icon, "field \'debugIcon\'", ImageView.class);
    debugIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDebugIconClick();
      }
    });
  }

  @Override
  public void unbind() {
    DebugOverlayController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugIcon = null;

    debugIconView.setOnClickListener(null);
    debugIconView = null;
  }
}
