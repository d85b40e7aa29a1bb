/*
 * Gives a SubcontractorColorViewHolder its color ImageView, found by id under source, and clears
 * that field on unbind; a second unbind throws.
 */
package ru.midavel.ui.list.subcontractor.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class SubcontractorColorViewHolder_ViewBinding implements Unbinder
{
  private SubcontractorColorViewHolder target;

  public SubcontractorColorViewHolder_ViewBinding(SubcontractorColorViewHolder target, View source)
  {
    this.target = target;

    // The lookup fails with an exception if the id is absent or the view is not an ImageView.
    target.colorView = Utils.findRequiredViewAsType(source, R.id.subcontractor_color_view, "field 'colorView'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    SubcontractorColorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorView = null;
  }
}
