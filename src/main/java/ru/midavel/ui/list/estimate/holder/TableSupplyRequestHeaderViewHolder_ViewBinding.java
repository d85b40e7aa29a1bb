/*
 * Fills five fields of a TableSupplyRequestHeaderViewHolder (title, request number, date, avatar
 * and arrow image) and nulls them in unbind, which throws if run twice.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/** ButterKnife binding of TableSupplyRequestHeaderViewHolder (as its annotation processor writes it): the @BindView fields of the item layout. */
public final class TableSupplyRequestHeaderViewHolder_ViewBinding implements Unbinder {
  private TableSupplyRequestHeaderViewHolder target;

  public TableSupplyRequestHeaderViewHolder_ViewBinding(TableSupplyRequestHeaderViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", android.widget.TextView.class);
    // requestNumberTextView is taken from the view with id statusTextView, and dateTextView from
    // date; renaming either id in the layout must be matched here.
    target.requestNumberTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'requestNumberTextView'", android.widget.TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", android.widget.TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", android.widget.ImageView.class);
    // avatar and arrowImageView are cast to ImageView; another view class under either id fails
    // here with the field named in the message.
    target.arrowImageView = Utils.findRequiredViewAsType(source, R.id.arrowImageView, "field 'arrowImageView'", android.widget.ImageView.class);
  }

  @Override
  public void unbind() {
    TableSupplyRequestHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.requestNumberTextView = null;
    target.dateTextView = null;
    target.avatar = null;
    target.arrowImageView = null;
  }
}
