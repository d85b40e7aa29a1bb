/*
 * Connects a ProjectChooseController to the views of its inflated layout and later releases them.
 * The constructor looks up each required view by id under the given root and writes it into the
 * controller's fields. unbind clears those fields and the stored target, so a second unbind call
 * throws.
 */
package ru.midavel.controller.project_choose;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectChooseController_ViewBinding implements Unbinder {
  private ProjectChooseController target;

  public ProjectChooseController_ViewBinding(ProjectChooseController target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or if the view is not
    // of the named class. The quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.searchBackground = Utils.findRequiredView(source, R.id.search_background, "field 'searchBackground'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'", EditText.class);
    target.searchCancelButton = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancelButton'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataStub = Utils.findRequiredViewAsType(source, R.id.no_data_stub, "field 'noDataStub'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectChooseController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind fails the null check above.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.searchBackground = null;
    target.searchEditText = null;
    target.searchCancelButton = null;
    target.recyclerView = null;
    target.noDataStub = null;
  }
}
