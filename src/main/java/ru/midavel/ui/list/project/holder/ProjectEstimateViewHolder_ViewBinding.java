/*
 * Binds a project's estimate row to a ProjectEstimateViewHolder: a ColoredCircle widget plus name
 * and sum text views. The lookups happen once in the constructor, and unbind() nulls them and the
 * holder.
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.ColoredCircle;

public final class ProjectEstimateViewHolder_ViewBinding implements Unbinder {
  private ProjectEstimateViewHolder target;

  public ProjectEstimateViewHolder_ViewBinding(ProjectEstimateViewHolder target, View source) {
    this.target = target;

    // The circle must be a ColoredCircle instance. A different widget under circle_view makes
    // construction throw an exception naming circleView.
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'circleView'", ColoredCircle.class);
    target.estimateName = Utils.findRequiredViewAsType(source, R.id.estimate_name, "field 'estimateName'", TextView.class);
    target.estimateSumTextView = Utils.findRequiredViewAsType(source, R.id.estimate_sum, "field 'estimateSumTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectEstimateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleView = null;
    target.estimateName = null;
    target.estimateSumTextView = null;
  }
}
