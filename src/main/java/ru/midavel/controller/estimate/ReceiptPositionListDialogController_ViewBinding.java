/*
 * Binds six views of ReceiptPositionListDialogController's layout into its fields by id and clears
 * them again in unbind, which may run only once. No view gets a click listener here. The
 * background, delete button and empty-list stub are kept as plain View, while the avatar, title
 * and list are checked against ImageView, TextView and RecyclerView.
 */
package ru.midavel.controller.estimate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ReceiptPositionListDialogController_ViewBinding implements Unbinder {
  private ReceiptPositionListDialogController target;

  public ReceiptPositionListDialogController_ViewBinding(ReceiptPositionListDialogController target, View source) {
    this.target = target;

    // findRequiredView only checks that the id exists, with no type check, as this field and the
    // delete button and empty stub take any View.
    target.backgroundView = Utils.findRequiredView(source, R.id.dialog_background, "field 'backgroundView'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.dialog_receipt_position_list_avatar, "field 'avatar'", ImageView.class);
    target.receiptTitle = Utils.findRequiredViewAsType(source, R.id.dialog_receipt_position_list_receipt_title, "field 'receiptTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_receipt_position_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.deleteButton = Utils.findRequiredView(source, R.id.dialog_receipt_position_list_delete_button, "field 'deleteButton'");
    target.emptyListStub = Utils.findRequiredView(source, R.id.dialog_receipt_position_list_empty_stub, "field 'emptyListStub'");
  }

  @Override
  public void unbind() {
    ReceiptPositionListDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at once rather than
    // clearing them twice.
    this.target = null;

    target.backgroundView = null;
    target.avatar = null;
    target.receiptTitle = null;
    target.recyclerView = null;
    target.deleteButton = null;
    target.emptyListStub = null;
  }
}
