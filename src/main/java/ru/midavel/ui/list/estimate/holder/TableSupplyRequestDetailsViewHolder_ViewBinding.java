/*
 * Binds seven views of a TableSupplyRequestDetailsViewHolder: amount, required date, comment with
 * its title, status comment with its title, and the delete button; unbind nulls the same seven
 * fields. No click is wired in this binding.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

/** ButterKnife binding of TableSupplyRequestDetailsViewHolder (as its annotation processor writes it): the @BindView fields of the item layout. */
public final class TableSupplyRequestDetailsViewHolder_ViewBinding implements Unbinder {
  private TableSupplyRequestDetailsViewHolder target;

  public TableSupplyRequestDetailsViewHolder_ViewBinding(TableSupplyRequestDetailsViewHolder target, View source) {
    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", android.widget.TextView.class);
    target.requiredDateTextView = Utils.findRequiredViewAsType(source, R.id.requiredDateTextView, "field 'requiredDateTextView'", android.widget.TextView.class);
    // Some field names differ from their ids: commentTextView comes from comment and
    // statusCommentTextView from statusComment; the failure message names the field, so search the
    // layout for the id.
    target.commentTextView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'commentTextView'", android.widget.TextView.class);
    // commentTitle is a plain View while statusCommentTitle is a TextView, so only the latter can
    // have its text set without a cast.
    target.commentTitle = Utils.findRequiredView(source, R.id.commentTitle, "field 'commentTitle'");
    target.statusCommentTextView = Utils.findRequiredViewAsType(source, R.id.statusComment, "field 'statusCommentTextView'", android.widget.TextView.class);
    target.statusCommentTitle = Utils.findRequiredViewAsType(source, R.id.statusCommentTitle, "field 'statusCommentTitle'", android.widget.TextView.class);
    target.deleteButton = Utils.findRequiredView(source, R.id.deleteButton, "field 'deleteButton'");
  }

  @Override
  public void unbind() {
    TableSupplyRequestDetailsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.requiredDateTextView = null;
    target.commentTextView = null;
    target.commentTitle = null;
    target.statusCommentTextView = null;
    target.statusCommentTitle = null;
    target.deleteButton = null;
  }
}
