/*
 * Puts the ChartCompositeView with id chart_statistic_view into the chartStatisticView field of a
 * PurchaseWidgetStatisticController, and clears it again on unbind. There are no click handlers,
 * so the target is the only thing this object keeps.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.chart.ChartCompositeView;

public final class PurchaseWidgetStatisticController_ViewBinding implements Unbinder {
  private PurchaseWidgetStatisticController target;

  public PurchaseWidgetStatisticController_ViewBinding(
      PurchaseWidgetStatisticController target, View source) {
    this.target = target;

    target.chartStatisticView = Utils.findRequiredViewAsType(source, R.id.chart_statistic_view, "field 'chartStatisticView'", ChartCompositeView.class);
  }

  @Override
  public void unbind() {
    PurchaseWidgetStatisticController target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartStatisticView = null;
  }
}
