/*
 * Finds the move-tools screen's views in an inflated layout and stores them in
 * MoveToolsController's fields. These are the list, the toolbar, the search widgets and an
 * empty-state stub with its text. The constructor sets the fields and unbind nulls them. unbind
 * may run only once per binding object.
 */
package ru.midavel.controller.equipment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class MoveToolsController_ViewBinding implements Unbinder {
  private MoveToolsController target;

  /**
   * Butter Knife throws if any of these ids is missing from view. For the typed lookups it also
   * throws if the element is not a RecyclerView or TextView, so every id listed here must be
   * present in the layout.
   */
  public MoveToolsController_ViewBinding(MoveToolsController controller, View view) {
    this.target = controller;

    controller.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

    // The toolbar is read from toolbar_root, not from toolbar, and is kept as a plain View.
    controller.toolbar = Utils.findRequiredView(view, R.id.toolbar_root, "field 'toolbar'");

    controller.toolbarTitleView = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);

    controller.toolbarBackButton = Utils.findRequiredView(view, R.id.toolbar_back, "field 'toolbarBackButton'");

    controller.searchContainer = Utils.findRequiredView(view, R.id.search_view, "field 'searchContainer'");

    controller.searchEditText = Utils.findRequiredViewAsType(view, R.id.search_edit_text, "field 'searchEditText'", TextView.class);

    controller.searchBackground = Utils.findRequiredView(view, R.id.search_background, "field 'searchBackground'");

    controller.cancelSearch = Utils.findRequiredView(view, R.id.search_cancel, "field 'cancelSearch'");

    // The empty-state container and its text view are bound separately. This lets the controller
    // change the visibility of one and the message of the other independently.
    controller.noDataStub = Utils.findRequiredView(view, R.id.no_data_stub, "field 'noDataStub'");
    controller.noDataStubTextView = Utils.findRequiredViewAsType(view, R.id.no_data_stub_text_view, "field 'noDataStubTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeated call finds null and throws before any field is
    // touched again.
    MoveToolsController controller = target;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    controller.recyclerView = null;
    controller.toolbar = null;
    controller.toolbarTitleView = null;
    controller.toolbarBackButton = null;
    controller.searchContainer = null;
    controller.searchEditText = null;
    controller.searchBackground = null;
    controller.cancelSearch = null;
    controller.noDataStub = null;
    controller.noDataStubTextView = null;
  }
}
