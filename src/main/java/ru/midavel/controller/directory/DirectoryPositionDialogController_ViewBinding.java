/*
 * Binds a DirectoryPositionDialogController to its dialog layout. A title, a cost-type view, five
 * TableDialogSectionRegularInputItemView rows (unit, price, margin, customer price, note), the
 * scroll view and two dividers go into controller fields. Two views get click handlers: the add
 * button calls onAddToDirectoryButtonClick and the dialog background calls
 * onDialogBackgroundClick. unbind nulls those ten fields, then removes both listeners, and throws
 * if the bindings were already cleared.
 */
package ru.midavel.controller.directory;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView;

public final class DirectoryPositionDialogController_ViewBinding implements Unbinder {
  private DirectoryPositionDialogController target;

  private View addToEstimateButtonView;

  private View dialogBackgroundView;

  /**
   * target is final because both anonymous listeners capture it and call its methods when their
   * views are clicked.
   */
  public DirectoryPositionDialogController_ViewBinding(final DirectoryPositionDialogController target,
      View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field \'titleView\'", TextView.class);
    target.costTypeView = Utils.findRequiredView(source, R.id.cost_type_view, "field \'costTypeView\'");
    target.unitView = Utils.findRequiredViewAsType(source, R.id.unit_view, "field \'unitView\'", TableDialogSectionRegularInputItemView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price_view, "field \'priceView\'", TableDialogSectionRegularInputItemView.class);
    target.marginView = Utils.findRequiredViewAsType(source, R.id.margin_view, "field \'marginView\'", TableDialogSectionRegularInputItemView.class);
    target.customerPriceView = Utils.findRequiredViewAsType(source, R.id.customer_price_view, "field \'customerPriceView\'", TableDialogSectionRegularInputItemView.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.note_view, "field \'noteView\'", TableDialogSectionRegularInputItemView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field \'scrollView\'", NestedScrollView.class);
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field \'topDivider\'");
    target.bottomDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field \'bottomDivider\'");
    // The id add_to_estimate_button selects the view; the string argument only names the handler
    // in the error raised when that view is absent.
    view = Utils.findRequiredView(source, R.id.add_to_estimate_button, "method \'onAddToDirectoryButtonClick\'");
    addToEstimateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddToDirectoryButtonClick();
      }
    });
    // DebouncingOnClickListener shares one debounce state across all its instances. So a click
    // here and one on the add button within the same frame trigger only the first handler.
    view = Utils.findRequiredView(source, R.id.dialog_background, "method \'onDialogBackgroundClick\'");
    dialogBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDialogBackgroundClick();
      }
    });
  }

  @Override
  public void unbind() {
    DirectoryPositionDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.costTypeView = null;
    target.unitView = null;
    target.priceView = null;
    target.marginView = null;
    target.customerPriceView = null;
    target.noteView = null;
    target.scrollView = null;
    target.topDivider = null;
    target.bottomDivider = null;

    addToEstimateButtonView.setOnClickListener(null);
    addToEstimateButtonView = null;
    dialogBackgroundView.setOnClickListener(null);
    dialogBackgroundView = null;
  }
}
