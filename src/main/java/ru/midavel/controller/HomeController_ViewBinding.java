/*
 * Binds a HomeController's content layout, overlay container, progress view and keyboard layout
 * from the root view, and clears them on unbind.
 */
package ru.midavel.controller;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  public HomeController_ViewBinding(HomeController target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.home_overlay_router, "field 'overlay'", FrameLayout.class);
    // The progress view is taken as a plain View, so any widget type works there. The other three
    // must be a ViewGroup or a FrameLayout.
    target.progressView = Utils.findRequiredView(source, R.id.home_progress, "field 'progressView'");
    target.keyboardLayout = Utils.findRequiredViewAsType(source, R.id.home_keyboard_layout, "field 'keyboardLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    // Unbind works once, and the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.overlay = null;
    target.progressView = null;
    target.keyboardLayout = null;
  }
}
