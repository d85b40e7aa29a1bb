/*
 * Attaches the supply request list screen's views to a CreatingSupplyRequestController and
 * detaches them on unbind. The constructor looks up thirteen views from one source: the toolbar
 * title, close and check controls and container, the RecyclerView and search field, the header
 * block with its left and right labels, the add button, the progress layout, and a stub container
 * with its text. It fails as soon as any view is absent. unbind nulls the same thirteen fields and
 * throws if called a second time.
 */
package ru.midavel.controller.estimate.supply_request;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CreatingSupplyRequestController_ViewBinding implements Unbinder {
  private CreatingSupplyRequestController target;

  /**
   * Lookups run in declaration order, so the exception for a missing id reports the first field
   * whose view is absent.
   */
  public CreatingSupplyRequestController_ViewBinding(CreatingSupplyRequestController target,
      View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView returns a plain View, so only the presence of these ids is checked, not
    // their type.
    target.toolbarClose = Utils.findRequiredView(source, R.id.toolbar_close, "field 'toolbarClose'");
    target.toolbarCheck = Utils.findRequiredView(source, R.id.toolbar_check, "field 'toolbarCheck'");
    // The view at this id must be an androidx RecyclerView or a subclass of it; otherwise the type
    // check throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.controller_creating_supply_request_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The lookup requires only TextView, so an EditText at this id also passes.
    target.searchField = Utils.findRequiredViewAsType(source, R.id.controller_creating_supply_request_search_edit_text, "field 'searchField'", TextView.class);
    target.toolbarContainer = Utils.findRequiredView(source, R.id.toolbar_container, "field 'toolbarContainer'");
    // The header container is bound as a plain View, while the two labels inside it are required
    // to be TextViews.
    target.headersContainer = Utils.findRequiredView(source, R.id.controller_creating_supply_request_header, "field 'headersContainer'");
    target.headerLeft = Utils.findRequiredViewAsType(source, R.id.controller_creating_supply_request_header_left, "field 'headerLeft'", TextView.class);
    target.headerRight = Utils.findRequiredViewAsType(source, R.id.controller_creating_supply_request_header_right, "field 'headerRight'", TextView.class);
    target.addNewButton = Utils.findRequiredView(source, R.id.controller_creating_supply_request_add_new_button, "field 'addNewButton'");
    target.progressLayout = Utils.findRequiredView(source, R.id.controller_creating_supply_request_progress_layout, "field 'progressLayout'");
    target.stubContainer = Utils.findRequiredView(source, R.id.controller_creating_supply_request_stub_container, "field 'stubContainer'");
    // The stub label must be a TextView; its container is only checked for presence.
    target.stubTextView = Utils.findRequiredViewAsType(source, R.id.controller_creating_supply_request_stub_text_view, "field 'stubTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CreatingSupplyRequestController target = this.target;
    // A second unbind fails here because target was already nulled; clearing it first also drops
    // this binding's reference to the controller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, so the controller holds no view from the
    // old layout after unbind.
    target.toolbarTitle = null;
    target.toolbarClose = null;
    target.toolbarCheck = null;
    target.recyclerView = null;
    target.searchField = null;
    target.toolbarContainer = null;
    target.headersContainer = null;
    target.headerLeft = null;
    target.headerRight = null;
    target.addNewButton = null;
    target.progressLayout = null;
    target.stubContainer = null;
    target.stubTextView = null;
  }
}
