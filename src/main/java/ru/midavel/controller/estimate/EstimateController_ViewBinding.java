/*
 * Binds the estimate screen's layout to EstimateController: the constructor finds eleven views by
 * id and stores them in the controller's package-private fields, and unbind sets them all back to
 * null. It may unbind only once.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.appbar.AppBarLayout;

import ru.midavel.R;
import ru.midavel.ui.widget.FakeFab;

public class EstimateController_ViewBinding implements Unbinder {
  private EstimateController target;

  /**
   * findRequiredViewAsType throws IllegalStateException naming the field when a view is missing or
   * of the wrong type, so a layout lacking any of these ids fails at bind time.
   */
  public EstimateController_ViewBinding(EstimateController target, View source) {
    this.target = target;

    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", FrameLayout.class);
    target.widgetContainer = Utils.findRequiredViewAsType(source, R.id.widget_container, "field 'widgetContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentContainer'", FrameLayout.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", AppBarLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", ViewGroup.class);
    target.fakeFab = Utils.findRequiredViewAsType(source, R.id.fake_fab, "field 'fakeFab'", FakeFab.class);
    target.fabOverlay = Utils.findRequiredViewAsType(source, R.id.fab_overlay, "field 'fabOverlay'", ViewGroup.class);
    // Bound as a plain View, with no cast, because only its visibility is used.
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.tourContainer = Utils.findRequiredViewAsType(source, R.id.tour, "field 'tourContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    EstimateController target = this.target;
    // A second unbind throws instead of silently clearing an unrelated controller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarContainer = null;
    target.widgetContainer = null;
    target.contentContainer = null;
    target.tabs = null;
    target.topContainer = null;
    target.root = null;
    target.overlay = null;
    target.fakeFab = null;
    target.fabOverlay = null;
    target.progressView = null;
    target.tourContainer = null;
  }
}
