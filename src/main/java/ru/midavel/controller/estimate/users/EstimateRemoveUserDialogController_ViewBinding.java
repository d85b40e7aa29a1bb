/*
 * Connects the remove-user confirmation layout to EstimateRemoveUserDialogController. Title,
 * message, the two buttons and the content ViewGroup are looked up and stored in the controller.
 * Debouncing listeners send taps on the positive button, the negative button and the background to
 * onPositiveClick, onNegativeClick and onBackgroundClick. unbind clears those fields, detaches the
 * three listeners and then refuses further calls.
 */
package ru.midavel.controller.estimate.users;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateRemoveUserDialogController_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private EstimateRemoveUserDialogController target;

  private View positiveView;

  private View negativeView;

  private View backgroundView;

  public EstimateRemoveUserDialogController_ViewBinding(
      final EstimateRemoveUserDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The positive button is fetched as a View first, because the same object is cast for the
    // field and kept in positiveView to remove its listener later.
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveView = view;
    // Repeated fast taps are collapsed by the debouncing listener, so onPositiveClick runs once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onNegativeClick();
      }
    });
    // dialogContent is typed as ViewGroup here, so the layout's dialog_content view must be a
    // ViewGroup or this lookup throws.
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", ViewGroup.class);
    // The background is bound only for its click, with no controller field.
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
    EstimateRemoveUserDialogController target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.positive = null;
    target.negative = null;
    target.dialogContent = null;

    // The listeners are cleared because they capture target; otherwise the views would keep the
    // controller reachable after unbind.
    positiveView.setOnClickListener(null);
    positiveView = null;
    negativeView.setOnClickListener(null);
    negativeView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
