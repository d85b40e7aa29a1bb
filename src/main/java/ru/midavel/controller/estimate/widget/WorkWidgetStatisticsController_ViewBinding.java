/*
 * Stores the paid_for_work_button Button and the chart_statistic_view ChartCompositeView of a
 * WorkWidgetStatisticsController in its fields, and clears them on unbind. The button gets no
 * listener here, so the target is the only thing this object keeps.
 */
package ru.midavel.controller.estimate.widget;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.chart.ChartCompositeView;

public final class WorkWidgetStatisticsController_ViewBinding implements Unbinder {
  private WorkWidgetStatisticsController target;

  public WorkWidgetStatisticsController_ViewBinding(WorkWidgetStatisticsController target,
      View source) {
    this.target = target;

    // Both lookups throw IllegalStateException if an id is absent or its view has a different
    // type, so a mismatched layout fails at once during binding.
    target.paidForWorkButton = Utils.findRequiredViewAsType(source, R.id.paid_for_work_button, "field 'paidForWorkButton'", Button.class);
    target.chartStatisticView = Utils.findRequiredViewAsType(source, R.id.chart_statistic_view, "field 'chartStatisticView'", ChartCompositeView.class);
  }

  @Override
  public void unbind() {
    WorkWidgetStatisticsController target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paidForWorkButton = null;
    target.chartStatisticView = null;
  }
}
