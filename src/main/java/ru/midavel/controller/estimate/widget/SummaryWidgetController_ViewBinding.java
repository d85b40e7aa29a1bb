/*
 * Places the TableCompositeView with id table_composite_view into the tableCompositeView field of
 * a SummaryWidgetController, and unbind nulls it again. No view has a click listener, so this
 * object stores only the target.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.table.TableCompositeView;

public final class SummaryWidgetController_ViewBinding implements Unbinder {
  private SummaryWidgetController target;

  public SummaryWidgetController_ViewBinding(SummaryWidgetController target, View source) {
    this.target = target;

    target.tableCompositeView = Utils.findRequiredViewAsType(source, R.id.table_composite_view, "field 'tableCompositeView'", TableCompositeView.class);
  }

  @Override
  public void unbind() {
    SummaryWidgetController target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableCompositeView = null;
  }
}
