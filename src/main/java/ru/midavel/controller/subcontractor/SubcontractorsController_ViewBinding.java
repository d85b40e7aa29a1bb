/*
 * Binds the toolbar, title, list and progress container of a SubcontractorsController layout to
 * its fields, and nulls them on unbind. No listeners are attached here, so unbind only clears
 * fields. A missing id makes the constructor throw, and a second unbind also throws.
 */
package ru.midavel.controller.subcontractor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class SubcontractorsController_ViewBinding implements Unbinder {
  private SubcontractorsController target;

  public SubcontractorsController_ViewBinding(SubcontractorsController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The progress container is bound as a plain View, so any layout type under that id fits.
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar_container, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    SubcontractorsController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
