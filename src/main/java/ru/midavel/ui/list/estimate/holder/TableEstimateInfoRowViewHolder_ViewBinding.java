/*
 * Assigns the name cell, value cell and VAT button of a TableEstimateInfoRowViewHolder from its
 * row view, and sets them back to null in unbind, which may run only once per binding.
 */
package ru.midavel.ui.list.estimate.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

/**
 * ButterKnife binding of TableEstimateInfoRowViewHolder (as its annotation processor writes it): the @BindView fields
 * and the @OnClick handlers of the item layout.
 */
public final class TableEstimateInfoRowViewHolder_ViewBinding implements Unbinder {
  private TableEstimateInfoRowViewHolder target;

  public TableEstimateInfoRowViewHolder_ViewBinding(final TableEstimateInfoRowViewHolder target, View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.estimate_info_row_namecell, "field 'nameView'", android.widget.TextView.class);
    target.valueView = Utils.findRequiredViewAsType(source, R.id.estimate_info_row_valuecell, "field 'valueView'", android.widget.TextView.class);
    // vatButton is bound as a bare View, so the holder can use only View methods on it without its
    // own cast; no click handler is attached to it here.
    target.vatButton = Utils.findRequiredView(source, R.id.estimate_info_row_vat_button, "field 'vatButton'");
  }

  @Override
  public void unbind() {
    TableEstimateInfoRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameView = null;
    target.valueView = null;
    target.vatButton = null;
  }
}
