/*
 * Attaches a ProjectListController to its layout's views and detaches them again. The constructor
 * fetches every required view by id from the source root and stores it in the controller. Most ids
 * are specific to this screen, but the search views use the shared ids search_background,
 * search_edit_text and search_cancel. unbind nulls those fields and the target, so the binding can
 * be released only once.
 */
package ru.midavel.controller.project_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectListController_ViewBinding implements Unbinder {
  private ProjectListController target;

  public ProjectListController_ViewBinding(ProjectListController target, View source) {
    this.target = target;

    // Views typed as plain View, such as toolbar and the buttons, come from findRequiredView with
    // no class check. The typed ones go through findRequiredViewAsType, which checks their class.
    target.toolbar = Utils.findRequiredView(source, R.id.controller_project_list_toolbar, "field 'toolbar'");
    target.backButton = Utils.findRequiredViewAsType(source, R.id.controller_project_list_back, "field 'backButton'", ImageView.class);
    target.createProjectButton = Utils.findRequiredView(source, R.id.controller_project_list_create_project_button, "field 'createProjectButton'");
    target.reloadButton = Utils.findRequiredView(source, R.id.controller_project_list_reload, "field 'reloadButton'");
    target.searchBackground = Utils.findRequiredView(source, R.id.search_background, "field 'searchBackground'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchView'", TextView.class);
    target.clearSearchButton = Utils.findRequiredView(source, R.id.search_cancel, "field 'clearSearchButton'");
    target.stub = Utils.findRequiredViewAsType(source, R.id.controller_project_list_stub, "field 'stub'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_project_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProjectListController target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.backButton = null;
    target.createProjectButton = null;
    target.reloadButton = null;
    target.searchBackground = null;
    target.searchView = null;
    target.clearSearchButton = null;
    target.stub = null;
    target.recyclerView = null;
  }
}
