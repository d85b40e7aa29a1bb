/*
 * Binds the route button of a project details item to a ProjectMapRouteViewHolder and clears it in
 * unbind().
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectMapRouteViewHolder_ViewBinding implements Unbinder {
  private ProjectMapRouteViewHolder target;

  public ProjectMapRouteViewHolder_ViewBinding(ProjectMapRouteViewHolder target, View source) {
    this.target = target;

    // Typed as View only, so the layout may make this control any widget; a missing id still
    // throws.
    target.button = Utils.findRequiredView(source, R.id.item_project_details_route_button, "field 'button'");
  }

  @Override
  public void unbind() {
    ProjectMapRouteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
  }
}
