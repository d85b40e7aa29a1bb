/*
 * Fills the avatar, receipt sum and title fields of a TableReceiptViewHolder from the row view and
 * clears them in unbind; a second unbind throws IllegalStateException.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of TableReceiptViewHolder (as its annotation processor writes it): the @BindView fields
 * and the @OnClick handlers of the item layout.
 */
public final class TableReceiptViewHolder_ViewBinding implements Unbinder {
  private TableReceiptViewHolder target;

  public TableReceiptViewHolder_ViewBinding(final TableReceiptViewHolder target, View source) {
    this.target = target;

    // Lookups search only under source, so ids such as avatar, also bound in the supply request
    // header, resolve to this row's own views.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", android.widget.ImageView.class);
    target.receiptSum = Utils.findRequiredViewAsType(source, R.id.receiptSum, "field 'receiptSum'", android.widget.TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", android.widget.TextView.class);
  }

  @Override
  public void unbind() {
    TableReceiptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.receiptSum = null;
    target.title = null;
  }
}
