/*
 * Connects an AboutSubscriptionController to its inflated layout through ButterKnife. The
 * constructor looks up three toolbar views, stores them in the controller's fields, and wires the
 * close button to closeController. unbind reverses this and is valid only once per binding.
 */
package ru.midavel.controller.iab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class AboutSubscriptionController_ViewBinding implements Unbinder {
  private AboutSubscriptionController target;

  /**
   * Kept here because the controller never receives the close view, yet unbind needs it to remove
   * the listener.
   */
  private View closeView;

  public AboutSubscriptionController_ViewBinding(final AboutSubscriptionController target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarCheckBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_check, "field 'toolbarCheckBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeController'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeController();
      }
    });
  }

  @Override
  public void unbind() {
    AboutSubscriptionController target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarCheckBtn = null;

    // Removing the listener drops the anonymous listener's hold on the captured final target.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
