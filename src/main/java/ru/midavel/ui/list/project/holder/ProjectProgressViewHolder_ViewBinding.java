/*
 * Binds total-cost and progress text views from a project progress item to a
 * ProjectProgressViewHolder, and nulls them again in unbind().
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectProgressViewHolder_ViewBinding implements Unbinder {
  private ProjectProgressViewHolder target;

  public ProjectProgressViewHolder_ViewBinding(ProjectProgressViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or not a TextView, so a binding that finishes
    // construction has both fields set.
    target.totalCost = Utils.findRequiredViewAsType(source, R.id.total_cost_value, "field 'totalCost'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_value, "field 'progress'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalCost = null;
    target.progress = null;
  }
}
