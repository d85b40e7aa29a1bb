/*
 * Fills the shared view fields of a BaseDirectoryController from its layout. These are the toolbar
 * with its spinner, the search field with its container and clear button, a second spinner, the
 * table header, the content area, the recycler, the overlay container and the progress view. No
 * listeners are attached, so unbind only nulls those eleven fields. Unlike the other bindings
 * here, the class is not final, so a binding for a subclass controller can extend it.
 */
package ru.midavel.controller.directory;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.TableHeaderView;

public class BaseDirectoryController_ViewBinding implements Unbinder {
  private BaseDirectoryController target;

  public BaseDirectoryController_ViewBinding(BaseDirectoryController target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field \'toolbar\'", Toolbar.class);
    target.toolbarSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner_view, "field \'toolbarSpinner\'", Spinner.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field \'searchEditText\'", AppCompatEditText.class);
    // searchContainer, searchClearButton, content and progressView are taken as plain View, so
    // only their presence is checked, not their class.
    target.searchContainer = Utils.findRequiredView(source, R.id.controller_creating_supply_request_search_container, "field \'searchContainer\'");
    target.searchClearButton = Utils.findRequiredView(source, R.id.search_clear_button, "field \'searchClearButton\'");
    target.spinnerView = Utils.findRequiredViewAsType(source, R.id.spinner_view, "field \'spinnerView\'", Spinner.class);
    // A layout that puts a view of another type under this id fails the TableHeaderView type check
    // with an IllegalStateException.
    target.tableHeader = Utils.findRequiredViewAsType(source, R.id.directory_table_header, "field \'tableHeader\'", TableHeaderView.class);
    target.content = Utils.findRequiredView(source, R.id.content, "field \'content\'");
    target.recycler = Utils.findRequiredViewAsType(source, R.id.directory_recycler, "field \'recycler\'", RecyclerView.class);
    target.directoryOverlayContainer = Utils.findRequiredViewAsType(source, R.id.directory_overlay_container, "field \'directoryOverlayContainer\'", ViewGroup.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field \'progressView\'");
  }

  @Override
  public void unbind() {
    BaseDirectoryController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarSpinner = null;
    target.searchEditText = null;
    target.searchContainer = null;
    target.searchClearButton = null;
    target.spinnerView = null;
    target.tableHeader = null;
    target.content = null;
    target.recycler = null;
    target.directoryOverlayContainer = null;
    target.progressView = null;
  }
}
