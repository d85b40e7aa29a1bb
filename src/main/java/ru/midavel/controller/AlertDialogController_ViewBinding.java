/*
 * Finds the alert dialog's title, message, two buttons, button row and content view under a root
 * view, stores them in an AlertDialogController and routes button taps to its onNegativeClick and
 * onPositiveClick. The constructor binds everything at once. Unbind undoes it once by nulling the
 * controller's view fields and detaching both listeners.
 */
package ru.midavel.controller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class AlertDialogController_ViewBinding implements Unbinder {
  private AlertDialogController target;

  /**
   * Kept only so unbind can detach the listeners set on the two buttons.
   */
  private View negativeButtonView;
  private View positiveButtonView;

  public AlertDialogController_ViewBinding(AlertDialogController target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // Fetched as a plain View so one reference can be cast into the field, saved for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClick'");
    target.negative = Utils.castView(view, R.id.negative, "field 'negative'", Button.class);
    negativeButtonView = view;
    // The listener captures the target parameter, not the field, so it keeps calling the
    // controller until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClick'");
    target.positive = Utils.castView(view, R.id.positive, "field 'positive'", Button.class);
    positiveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    target.actionButtonsContainer = Utils.findRequiredViewAsType(source, R.id.action_buttons_container, "field 'actionButtonsContainer'", LinearLayout.class);
    target.dialogContent = Utils.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
  }

  @Override
  public void unbind() {
    AlertDialogController target = this.target;
    // A second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.message = null;
    target.negative = null;
    target.positive = null;
    target.actionButtonsContainer = null;
    target.dialogContent = null;

    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
  }
}
