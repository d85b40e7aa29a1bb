/*
 * Binds a title text view and an icon image view from a project sub-header item to a
 * ProjectSubHeaderViewHolder. unbind() clears both and the holder.
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectSubHeaderViewHolder_ViewBinding implements Unbinder {
  private ProjectSubHeaderViewHolder target;

  public ProjectSubHeaderViewHolder_ViewBinding(ProjectSubHeaderViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectSubHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the holder drop its references to the item's views, and reading the
    // fields afterwards yields null.
    target.titleView = null;
    target.iconView = null;
  }
}
