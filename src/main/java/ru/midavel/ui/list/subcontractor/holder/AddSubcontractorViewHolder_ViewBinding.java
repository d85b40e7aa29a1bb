/*
 * Gives an AddSubcontractorViewHolder its add button, found by id under source and cast to Button,
 * and clears that field again on unbind.
 */
package ru.midavel.ui.list.subcontractor.holder;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class AddSubcontractorViewHolder_ViewBinding implements Unbinder
{
  private AddSubcontractorViewHolder target;

  public AddSubcontractorViewHolder_ViewBinding(AddSubcontractorViewHolder target, View source)
  {
    this.target = target;

    target.addButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'addButton'", Button.class);
  }

  @Override
  public void unbind()
  {
    AddSubcontractorViewHolder target = this.target;
    // Guards against a second unbind, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addButton = null;
  }
}
