/*
 * Connects a ManagerViewHolder to the views inside one list item: the constructor looks up the
 * avatar image, name text and phone image under source by id and stores them in the holder's
 * fields, and unbind sets those fields back to null. Each binding can be unbound once.
 */
package ru.midavel.ui.list.project.managers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ManagerViewHolder_ViewBinding implements Unbinder
{
  private ManagerViewHolder target;

  public ManagerViewHolder_ViewBinding(ManagerViewHolder target, View source)
  {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_profile_avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_profile_name, "field 'name'", TextView.class);
    target.phoneImage = Utils.findRequiredView(source, R.id.item_profile_phone_image, "field 'phoneImage'");
  }

  @Override
  public void unbind()
  {
    ManagerViewHolder target = this.target;
    // target was set to null by the first unbind, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.phoneImage = null;
  }
}
