/*
 * Fills the two view fields of an EstimateAddUserViewHolder from its item view when constructed
 * and sets them back to null in unbind, which may run only once per binding.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of EstimateAddUserViewHolder (as its annotation processor writes it): the @BindView fields
 * of the item layout.
 */
public final class EstimateAddUserViewHolder_ViewBinding implements Unbinder {
  private EstimateAddUserViewHolder target;

  public EstimateAddUserViewHolder_ViewBinding(EstimateAddUserViewHolder target, View source) {
    this.target = target;

    // addUserButton stays a plain View, while the label is cast to TextView; a layout missing
    // either id makes this constructor throw instead of leaving a null field.
    target.addUserButton = Utils.findRequiredView(source, R.id.estimate_add_user, "field 'addUserButton'");
    target.addUserActionLabel = Utils.findRequiredViewAsType(source, R.id.estimate_select_user_action_label, "field 'addUserActionLabel'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    EstimateAddUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addUserButton = null;
    target.addUserActionLabel = null;
  }
}
