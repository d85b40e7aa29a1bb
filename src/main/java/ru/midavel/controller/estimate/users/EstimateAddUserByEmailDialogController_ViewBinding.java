/*
 * Connects the add-by-email dialog layout to EstimateAddUserByEmailDialogController. The
 * constructor finds each required view under source and stores it in the controller's fields. It
 * also attaches debouncing click listeners that call onCancelClick, onInviteClick or
 * onBackgroundClick. The three clickable views are also kept here, so that unbind can detach their
 * listeners and clear every field it set.
 */
package ru.midavel.controller.estimate.users;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateAddUserByEmailDialogController_ViewBinding implements Unbinder {
  /**
   * Holds the controller from construction until unbind; a null value means the bindings have
   * already been cleared.
   */
  private EstimateAddUserByEmailDialogController target;

  private View negativeView;

  private View positiveView;

  private View backgroundView;

  public EstimateAddUserByEmailDialogController_ViewBinding(
      final EstimateAddUserByEmailDialogController target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is missing under source or the view has the
    // wrong type, so the layout must provide every id bound here.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
    // Negative is both a field and a click target, so it is found once as a View, cast for the
    // field, and kept in negativeView for unbind.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onCancelClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeView = view;
    // The debouncing listener drops repeat taps in quick succession, so a double tap triggers
    // onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onInviteClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onInviteClick();
      }
    });
    target.dialogContent = Utils.findRequiredViewAsType(source, R.id.dialog_content, "field 'dialogContent'", LinearLayout.class);
    // The background has no field, only a click handler, so it is never cast.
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
    EstimateAddUserByEmailDialogController target = this.target;
    // A second unbind call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.edit = null;
    target.negative = null;
    target.positive = null;
    target.dialogContent = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // controller reachable.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
