/*
 * Looks up the delete button, avatar, name and e-mail views of an
 * EstimateSelectNewUserFromListViewHolder by id and assigns them to its fields; unbind undoes this
 * once and throws on a second call.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of EstimateSelectNewUserFromListViewHolder (as its annotation processor writes it): the
 * @BindView fields of the item layout.
 */
public final class EstimateSelectNewUserFromListViewHolder_ViewBinding implements Unbinder {
  private EstimateSelectNewUserFromListViewHolder target;

  public EstimateSelectNewUserFromListViewHolder_ViewBinding(EstimateSelectNewUserFromListViewHolder target, View source) {
    this.target = target;

    // Each lookup names the field in its message, so a missing view or one of the wrong class
    // fails here with that field named, rather than later as a null or cast error.
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_delete_user, "field 'deleteButton'", android.widget.ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_avatar, "field 'avatar'", android.widget.ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_name, "field 'name'", android.widget.TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_email, "field 'email'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    EstimateSelectNewUserFromListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference is what makes any later unbind throw.
    this.target = null;

    target.deleteButton = null;
    target.avatar = null;
    target.name = null;
    target.email = null;
  }
}
