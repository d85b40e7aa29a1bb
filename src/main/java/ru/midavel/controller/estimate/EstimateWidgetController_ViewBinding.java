/*
 * Connects EstimateWidgetController to its layout. The constructor stores the pager container,
 * toggle button, spinner container and spinner in the controller's fields and routes toggle clicks
 * to onToggleClick. unbind clears those fields and the listener, and throws if called twice.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.BottomFrameLayout;

public class EstimateWidgetController_ViewBinding implements Unbinder {
  private EstimateWidgetController target;

  private View toggleButtonView;

  public EstimateWidgetController_ViewBinding(final EstimateWidgetController target, View view) {
    this.target = target;

    target.widgetPagerContainer = Utils.findRequiredViewAsType(view, R.id.widget_pager_container, "field 'widgetPagerContainer'", BottomFrameLayout.class);
    View toggleView;
    // One lookup serves both the toggleButton field and the click handler; castView then checks
    // that the view is a Button.
    toggleView = Utils.findRequiredView(view, R.id.toggle_button, "field 'toggleButton' and method 'onToggleClick'");
    target.toggleButton = Utils.castView(toggleView, R.id.toggle_button, "field 'toggleButton'", Button.class);
    toggleButtonView = toggleView;
    // Debounced, so rapid repeated taps do not all reach onToggleClick.
    toggleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToggleClick();
      }
    });
    target.spinnerContainer = Utils.findRequiredViewAsType(view, R.id.spinner_container, "field 'spinnerContainer'", FrameLayout.class);
    target.workEstimateSpinner = Utils.findRequiredViewAsType(view, R.id.work_estimate_spinner, "field 'workEstimateSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    EstimateWidgetController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing widgetPagerContainer makes setWidgetHeight skip the frames of an animation still
    // running after unbind.
    target.widgetPagerContainer = null;
    target.toggleButton = null;
    target.spinnerContainer = null;
    target.workEstimateSpinner = null;

    toggleButtonView.setOnClickListener(null);
    toggleButtonView = null;
  }
}
