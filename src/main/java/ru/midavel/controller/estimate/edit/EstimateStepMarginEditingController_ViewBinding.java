/*
 * Binds a step margin editing dialog: toolbar container, title, a list, and close and save buttons
 * routed to their handlers. It does not extend the shared edit binding, so it binds the same
 * toolbar ids itself and its unbind, callable once, clears everything directly.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class EstimateStepMarginEditingController_ViewBinding implements Unbinder {
  private EstimateStepMarginEditingController target;

  private View closeButton;

  private View checkButton;

  public EstimateStepMarginEditingController_ViewBinding(final EstimateStepMarginEditingController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // Every id must be present or the constructor throws IllegalStateException with the quoted
    // description.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The handler is onToolbarCloseButtonClick rather than the base form's closeDialog, because
    // this controller is not an EstimateEditController subtype here.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'onToolbarCloseButtonClick'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarCloseButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'onToolbarCheckButtonClick'");
    checkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarCheckButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateStepMarginEditingController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets a second unbind fail at the guard.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.recyclerView = null;

    // Removed so the buttons stop referencing the controller.
    closeButton.setOnClickListener(null);
    closeButton = null;
    checkButton.setOnClickListener(null);
    checkButton = null;
  }
}
