/*
 * Stores the map screen's views on a ProjectMapController's fields and clears them on unbind. Ten
 * views are looked up inside source: the map, address text, toolbar, marker icon, and the check,
 * edit, share, loading and my-location views. No click listeners are attached here, so unbind only
 * nulls those fields. It may run once per constructor call.
 */
package ru.midavel.controller.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import ru.midavel.R;

public final class ProjectMapController_ViewBinding implements Unbinder {
  private ProjectMapController target;

  public ProjectMapController_ViewBinding(ProjectMapController target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id, naming the field in the message. The typed
    // lookups also fail when the view is not a MapView, TextView, Toolbar or ImageView as asked.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.controller_project_map_map_view, "field 'mapView'", MapView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.controller_project_map_address_text_view, "field 'addressTextView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.controller_project_map_toolbar, "field 'toolbar'", Toolbar.class);
    target.markerIconImageView = Utils.findRequiredViewAsType(source, R.id.controller_project_map_marker, "field 'markerIconImageView'", ImageView.class);
    // These untyped lookups return plain View, so the controller's fields get no class check here.
    target.toolbarCheckButton = Utils.findRequiredView(source, R.id.controller_project_map_toolbar_check, "field 'toolbarCheckButton'");
    target.editContainer = Utils.findRequiredView(source, R.id.controller_project_map_toolbar_edit_container, "field 'editContainer'");
    target.toolbarEditButton = Utils.findRequiredView(source, R.id.controller_project_map_toolbar_edit, "field 'toolbarEditButton'");
    target.toolbarShareButton = Utils.findRequiredView(source, R.id.controller_project_map_toolbar_share, "field 'toolbarShareButton'");
    target.loadingView = Utils.findRequiredView(source, R.id.controller_project_map_loading_view, "field 'loadingView'");
    target.myLocationButton = Utils.findRequiredView(source, R.id.controller_project_map_my_location, "field 'myLocationButton'");
  }

  @Override
  public void unbind() {
    ProjectMapController target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The map view and the other nine fields are nulled so the controller stops referencing the
    // layout's views.
    target.mapView = null;
    target.addressTextView = null;
    target.toolbar = null;
    target.markerIconImageView = null;
    target.toolbarCheckButton = null;
    target.editContainer = null;
    target.toolbarEditButton = null;
    target.toolbarShareButton = null;
    target.loadingView = null;
    target.myLocationButton = null;
  }
}
