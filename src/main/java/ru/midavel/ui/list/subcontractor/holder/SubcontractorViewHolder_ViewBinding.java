/*
 * Gives a SubcontractorViewHolder its name text and delete control from the item view, and unbind
 * nulls both fields so the holder stops referencing them.
 */
package ru.midavel.ui.list.subcontractor.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class SubcontractorViewHolder_ViewBinding implements Unbinder
{
  private SubcontractorViewHolder target;

  public SubcontractorViewHolder_ViewBinding(SubcontractorViewHolder target, View source)
  {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    // The delete control is bound as a plain View, so any clickable widget type works under this
    // id.
    target.deleteButton = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton'");
  }

  @Override
  public void unbind()
  {
    SubcontractorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.deleteButton = null;
  }
}
