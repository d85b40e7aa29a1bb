/*
 * Wires a CreatingSupplyRequestViewHolder to the views of one supply-request item: title and
 * amount texts, an edit control, a check box and an expand control, all looked up by id under
 * source when the binding is built. unbind nulls the same five fields, and a second call throws.
 */
package ru.midavel.ui.list.supply_request;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CreatingSupplyRequestViewHolder_ViewBinding implements Unbinder
{
  private CreatingSupplyRequestViewHolder target;

  public CreatingSupplyRequestViewHolder_ViewBinding(CreatingSupplyRequestViewHolder target, View source)
  {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.item_creating_supply_request_title, "field 'title'", TextView.class);
    // remainingAmount is bound to the view whose id ends in amount; the field and the id names
    // differ.
    target.remainingAmount = Utils.findRequiredViewAsType(source, R.id.item_creating_supply_request_amount, "field 'remainingAmount'", TextView.class);
    target.editButton = Utils.findRequiredView(source, R.id.item_creating_supply_request_edit_button, "field 'editButton'");
    // The cast targets AppCompatCheckBox, so a plain CheckBox under this id would make the lookup
    // fail.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_creating_supply_request_check_box, "field 'checkBox'", AppCompatCheckBox.class);
    target.expandButton = Utils.findRequiredView(source, R.id.item_creating_supply_request_expand_button, "field 'expandButton'");
  }

  @Override
  public void unbind()
  {
    CreatingSupplyRequestViewHolder target = this.target;
    // Prevents clearing twice: target becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.remainingAmount = null;
    target.editButton = null;
    target.checkBox = null;
    target.expandButton = null;
  }
}
