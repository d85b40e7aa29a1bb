/*
 * Looks up the step switcher's name label and its next and previous buttons in an inflated view,
 * and stores them on the controller. unbind clears those same three fields again and may be called
 * only once per binding instance.
 */
package ru.midavel.controller.estimate.steps;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class BudgetEstimateStepSwitcherController_ViewBinding implements Unbinder {
  private BudgetEstimateStepSwitcherController target;

  public BudgetEstimateStepSwitcherController_ViewBinding(
      BudgetEstimateStepSwitcherController target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id, and the quoted field name appears in that error.
    // This first lookup also requires a TextView; the two buttons are only checked for presence.
    target.stepNameView = Utils.findRequiredViewAsType(source, R.id.step_name_view, "field 'stepNameView'", TextView.class);
    target.nextStepButton = Utils.findRequiredView(source, R.id.next_step_button, "field 'nextStepButton'");
    target.prevStepButton = Utils.findRequiredView(source, R.id.prev_step_button, "field 'prevStepButton'");
  }

  @Override
  public void unbind() {
    BudgetEstimateStepSwitcherController target = this.target;
    // A second unbind fails here because the first one nulled target. Clearing target before the
    // views drops this binding's hold on the controller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepNameView = null;
    target.nextStepButton = null;
    target.prevStepButton = null;
  }
}
