/*
 * Gives a NoSubcontractorViewHolder the view that represents the empty state, looked up by id
 * under source, and clears it again on unbind.
 */
package ru.midavel.ui.list.subcontractor.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class NoSubcontractorViewHolder_ViewBinding implements Unbinder
{
  private NoSubcontractorViewHolder target;

  public NoSubcontractorViewHolder_ViewBinding(NoSubcontractorViewHolder target, View source)
  {
    this.target = target;

    // Kept as a plain View, so whatever widget carries this id is accepted without a type check.
    target.noSubcontractorView = Utils.findRequiredView(source, R.id.no_subcontractor_view, "field 'noSubcontractorView'");
  }

  @Override
  public void unbind()
  {
    NoSubcontractorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noSubcontractorView = null;
  }
}
