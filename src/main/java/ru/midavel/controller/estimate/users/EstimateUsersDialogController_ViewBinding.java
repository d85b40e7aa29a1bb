/*
 * Connects the estimate-users list layout to EstimateUsersDialogController. The title, two
 * dividers, content view and RecyclerView are stored in the controller, and background taps go to
 * onBackgroundClick through a debouncing listener. unbind nulls those fields, removes the one
 * listener, and throws if called again.
 */
package ru.midavel.controller.estimate.users;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateUsersDialogController_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null afterwards signals that unbinding already happened.
   */
  private EstimateUsersDialogController target;

  private View backgroundView;

  public EstimateUsersDialogController_ViewBinding(final EstimateUsersDialogController target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // These three views are bound as plain View, so any view type with the id is accepted.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler'", RecyclerView.class);
    // The background is the only click target, so it is the only view remembered for unbind.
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
    EstimateUsersDialogController target = this.target;
    // A repeated unbind throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.topDivider = null;
    target.bottomDivider = null;
    target.dialogContent = null;
    target.recycler = null;

    // Detaching the listener releases its captured reference to the controller.
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
