/*
 * Binds the toolbar that the edit dialogs share: a toolbar container, a title view, and close and
 * save buttons routed to closeDialog and saveClick. Subclasses call this constructor first and
 * call this unbind last, so the toolbar is bound before and released after their own views.
 */
package ru.midavel.controller.estimate.edit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * Left non-final so the position, group, over-budget and work forms can extend it.
 */
public class EstimateEditController_ViewBinding implements Unbinder {
  private EstimateEditController target;

  private View closeButton;

  private View checkButton;

  public EstimateEditController_ViewBinding(final EstimateEditController target, View source) {
    this.target = target;

    // Plain View lookup with no type check, unlike the title lookup that follows.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbar'");
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    View view;
    // A missing toolbar_close id throws IllegalStateException naming closeDialog.
    view = Utils.findRequiredView(source, R.id.toolbar_close, "method 'closeDialog'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_check, "method 'saveClick'");
    checkButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateEditController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the guard above.
    this.target = null;

    target.toolbar = null;
    target.title = null;

    // Listeners are removed so the buttons no longer hold the controller.
    closeButton.setOnClickListener(null);
    closeButton = null;
    checkButton.setOnClickListener(null);
    checkButton = null;
  }
}
