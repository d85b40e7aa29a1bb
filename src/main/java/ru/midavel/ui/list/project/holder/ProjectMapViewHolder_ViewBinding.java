/*
 * Binds a Google Maps MapView and a button from a project map item to a ProjectMapViewHolder,
 * releasing both in unbind().
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import ru.midavel.R;

public final class ProjectMapViewHolder_ViewBinding implements Unbinder {
  private ProjectMapViewHolder target;

  public ProjectMapViewHolder_ViewBinding(ProjectMapViewHolder target, View source) {
    this.target = target;

    // The map must be a com.google.android.gms.maps.MapView, while the button below is checked
    // only for presence, not for type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.item_project_details_map_map_view, "field 'mapView'", MapView.class);
    target.button = Utils.findRequiredView(source, R.id.item_project_details_map_button, "field 'button'");
  }

  @Override
  public void unbind() {
    ProjectMapViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.button = null;
  }
}
