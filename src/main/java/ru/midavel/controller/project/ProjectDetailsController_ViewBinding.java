/*
 * Stores views from a ProjectDetailsController's layout on the controller's fields and clears them
 * again on unbind. The constructor looks up the toolbar root, back view, title, list, overlay
 * container and progress view inside view. No listeners are attached here, so unbind only has to
 * null those fields, and it may run once per constructor call.
 */
package ru.midavel.controller.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectDetailsController_ViewBinding implements Unbinder {
  private ProjectDetailsController target;

  public ProjectDetailsController_ViewBinding(ProjectDetailsController target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent from view, and the quoted text names the field in the
    // message. The typed lookups also fail if the view found is not a TextView, RecyclerView or
    // ViewGroup as requested.
    target.toolbar = Utils.findRequiredView(view, R.id.toolbar_root, "field 'toolbar'");
    target.toolbarBack = Utils.findRequiredView(view, R.id.toolbar_back, "field 'toolbarBack'");
    target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.overlayContainer = Utils.findRequiredViewAsType(view, R.id.overlay_container, "field 'overlayContainer'", ViewGroup.class);
    target.progressView = Utils.findRequiredView(view, R.id.progress_view, "field 'progressView'");
  }

  @Override
  public void unbind() {
    ProjectDetailsController target = this.target;
    // After the first unbind target is null, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the controller itself lives on.
    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.recyclerView = null;
    target.overlayContainer = null;
    target.progressView = null;
  }
}
