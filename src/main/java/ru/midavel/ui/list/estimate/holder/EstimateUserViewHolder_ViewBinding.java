/*
 * Binds the avatar, name and e-mail views of an EstimateUserViewHolder and routes clicks on the
 * delete-user view to its deleteUser method; unbind releases both the fields and the listener.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of EstimateUserViewHolder (as its annotation processor writes it): the @BindView fields
 * and the @OnClick handler of the item layout.
 */
public final class EstimateUserViewHolder_ViewBinding implements Unbinder {
  private EstimateUserViewHolder target;

  /**
   * Kept only so unbind can detach the click listener; the holder gets no field for this view
   * here.
   */
  private View viewdeleteUser;

  public EstimateUserViewHolder_ViewBinding(final EstimateUserViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_avatar, "field 'avatar'", android.widget.ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_name, "field 'name'", android.widget.TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.estimate_user_list_item_email, "field 'email'", android.widget.TextView.class);
    viewdeleteUser = Utils.findRequiredView(source, R.id.estimate_user_list_item_delete_user, "method 'deleteUser'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // re-enable, so two taps in quick succession reach deleteUser once.
    viewdeleteUser.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteUser();
      }
    });
  }

  @Override
  public void unbind() {
    EstimateUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.email = null;
    // Removing the listener stops the view from calling into the holder after unbind.
    viewdeleteUser.setOnClickListener(null);
    viewdeleteUser = null;
  }
}
