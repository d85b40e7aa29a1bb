/*
 * Finds the tool detail screen's views in an inflated layout and stores them in ToolController's
 * fields, and unbind nulls exactly the same fields. The views cover the toolbar, a scrolling
 * content area with a preview image and a logs list, the tool's fields (inventory number, cost,
 * purchase date, warehouse, free date, description, name) and the action buttons. The constructor
 * needs every listed id to be present. unbind may run only once.
 */
package ru.midavel.controller.equipment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.midavel.R;

/**
 * target is the only state. It stays non-null from construction until the first unbind.
 */
public final class ToolController_ViewBinding implements Unbinder {
  private ToolController target;

  /**
   * Every lookup throws through Butter Knife if its id is absent. Typed lookups also throw when
   * the element's class does not match, so this layout must supply Toolbar, TextView,
   * NestedScrollView, ImageView, RecyclerView and TextInputLayout elements under the matching ids.
   */
  public ToolController_ViewBinding(ToolController controller, View view) {
    this.target = controller;

    controller.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    controller.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    controller.toolbarCheck = Utils.findRequiredView(view, R.id.toolbar_check, "field 'toolbarCheck'");
    // The content area, logs title and progress overlay are kept as plain View. Only their generic
    // View behaviour, such as visibility, is reachable through these fields.
    controller.contentContainer = Utils.findRequiredView(view, R.id.content, "field 'contentContainer'");
    controller.nestedScrollView = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    controller.previewImageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'previewImageView'", ImageView.class);
    controller.logsTitle = Utils.findRequiredView(view, R.id.logs_title, "field 'logsTitle'");
    // The logs list uses the shared recycler_view id.
    controller.logsRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'logsRecyclerView'", RecyclerView.class);
    controller.progressBarContainer = Utils.findRequiredView(view, R.id.progress_bar_container, "field 'progressBarContainer'");

    // The inventory number is bound from an id named as an edit text, but is stored as TextView,
    // so an EditText in the layout passes the cast. The cost is bound both as its TextInputLayout
    // and as the inner text view, so errors can be set on the layout and the value read from the
    // text.
    controller.inventoryNumTextView = Utils.findRequiredViewAsType(view, R.id.inventory_number_edit_text, "field 'inventoryNumTextView'", TextView.class);
    controller.costInputLayout = Utils.findRequiredViewAsType(view, R.id.cost_layout, "field 'costInputLayout'", TextInputLayout.class);
    controller.costTextView = Utils.findRequiredViewAsType(view, R.id.cost_edit_text, "field 'costTextView'", TextView.class);

    // Each date pairs a hint view with its value text view. Both the purchase date and the free
    // date follow this pattern.
    controller.purchaseDateHint = Utils.findRequiredView(view, R.id.purchase_date_hint, "field 'purchaseDateHint'");
    controller.purchaseDateTextView = Utils.findRequiredViewAsType(view, R.id.purchase_date_text_view, "field 'purchaseDateTextView'", TextView.class);

    controller.warehouseNameTextView = Utils.findRequiredViewAsType(view, R.id.warehouse_name, "field 'warehouseNameTextView'", TextView.class);

    controller.freeDateHint = Utils.findRequiredView(view, R.id.free_date_hint, "field 'freeDateHint'");
    controller.freeDateTextView = Utils.findRequiredViewAsType(view, R.id.free_date_text_view, "field 'freeDateTextView'", TextView.class);

    // The description container is a plain View, separate from its text view, so the container can
    // be shown or hidden as a whole.
    controller.descriptionLayout = Utils.findRequiredView(view, R.id.description_layout, "field 'descriptionLayout'");
    controller.descriptionTextView = Utils.findRequiredViewAsType(view, R.id.description_edit_text, "field 'descriptionTextView'", TextView.class);

    controller.toolNameTextView = Utils.findRequiredViewAsType(view, R.id.tool_name, "field 'toolNameTextView'", TextView.class);

    // The delete button is a plain View. The four status buttons are TextViews, so their labels or
    // styling can be changed to mark the current status.
    controller.deleteButton = Utils.findRequiredView(view, R.id.delete_button, "field 'deleteButton'");
    controller.inWorkStatusButton = Utils.findRequiredViewAsType(view, R.id.in_work_status_button, "field 'inWorkStatusButton'", TextView.class);
    controller.freeStatusButton = Utils.findRequiredViewAsType(view, R.id.free_status_button, "field 'freeStatusButton'", TextView.class);
    controller.brokenStatusButton = Utils.findRequiredViewAsType(view, R.id.broken_status_button, "field 'brokenStatusButton'", TextView.class);
    controller.decommissionedStatusButton = Utils.findRequiredViewAsType(view, R.id.decommissioned_status_button, "field 'decommissionedStatusButton'", TextView.class);

    // The move and add-photo buttons are plain View and only need click handling or visibility.
    controller.moveButton = Utils.findRequiredView(view, R.id.move_button, "field 'moveButton'");
    controller.addPhotoButton = Utils.findRequiredView(view, R.id.add_photo_button, "field 'addPhotoButton'");
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling it first makes a repeated unbind throw instead of
    // clearing an already-detached controller.
    ToolController controller = target;
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;

    // Each field assigned in the constructor is set back to null. This drops references to the old
    // view tree, and a field added to the constructor must also be cleared here.
    controller.toolbar = null;
    controller.toolbarTitle = null;
    controller.toolbarCheck = null;
    controller.contentContainer = null;
    controller.nestedScrollView = null;
    controller.previewImageView = null;
    controller.logsTitle = null;
    controller.logsRecyclerView = null;
    controller.progressBarContainer = null;
    controller.inventoryNumTextView = null;
    controller.costInputLayout = null;
    controller.costTextView = null;

    controller.purchaseDateHint = null;
    controller.purchaseDateTextView = null;

    controller.warehouseNameTextView = null;

    controller.freeDateHint = null;
    controller.freeDateTextView = null;

    controller.descriptionLayout = null;
    controller.descriptionTextView = null;

    controller.toolNameTextView = null;

    controller.deleteButton = null;
    controller.inWorkStatusButton = null;
    controller.freeStatusButton = null;
    controller.brokenStatusButton = null;
    controller.decommissionedStatusButton = null;

    controller.moveButton = null;
    controller.addPhotoButton = null;
  }
}
