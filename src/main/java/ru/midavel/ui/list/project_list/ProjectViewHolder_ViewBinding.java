/*
 * Connects a ProjectViewHolder to the views of one project item: the constructor stores the image,
 * badge view, title text and a clickable overlay into the holder's fields, and unbind nulls them.
 * Any id that is missing from source makes the lookup throw.
 */
package ru.midavel.ui.list.project_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectViewHolder_ViewBinding implements Unbinder
{
  private ProjectViewHolder target;

  public ProjectViewHolder_ViewBinding(ProjectViewHolder target, View source)
  {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_project_image, "field 'image'", ImageView.class);
    // budge and button stay plain View references with no cast, so those two ids may point at any
    // view type.
    target.budge = Utils.findRequiredView(source, R.id.item_project_budge, "field 'budge'");
    target.title = Utils.findRequiredViewAsType(source, R.id.item_project_title, "field 'title'", TextView.class);
    // The holder's button field is the ripple overlay view from the layout, not a Button widget.
    target.button = Utils.findRequiredView(source, R.id.item_project_ripple_overlay, "field 'button'");
  }

  @Override
  public void unbind()
  {
    ProjectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.budge = null;
    target.title = null;
    target.button = null;
  }
}
