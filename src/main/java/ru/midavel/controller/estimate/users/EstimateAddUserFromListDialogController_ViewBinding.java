/*
 * Connects the pick-from-list dialog layout to EstimateAddUserFromListDialogController. The
 * constructor stores the title, two dividers, the content view and the RecyclerView in the
 * controller, and routes background taps to onBackgroundClick through a debouncing listener.
 * unbind reverses both steps and may run only once per binding.
 */
package ru.midavel.controller.estimate.users;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateAddUserFromListDialogController_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private EstimateAddUserFromListDialogController target;

  private View backgroundView;

  public EstimateAddUserFromListDialogController_ViewBinding(
      final EstimateAddUserFromListDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The dividers and dialogContent are bound as plain View, so only their presence is checked,
    // not their type.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    // Only the background is clickable here, so it is the only view kept for unbind.
    view = Utils.findRequiredView(source, R.id.dialog_background, "method 'onBackgroundClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateAddUserFromListDialogController target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topDivider = null;
    target.bottomDivider = null;
    target.dialogContent = null;
    target.recycler = null;

    // Removing the listener drops its captured reference to the controller.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
