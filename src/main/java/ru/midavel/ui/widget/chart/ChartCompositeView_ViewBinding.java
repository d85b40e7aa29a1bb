/*
 * Wires a ChartCompositeView to its layout: it looks up the chart, the labels container and the
 * outdated-chart container by id, and routes clicks on the refresh button to onRefreshButtonClick.
 * unbind reverses this and may run only once per binding.
 */
package ru.midavel.ui.widget.chart;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ChartCompositeView_ViewBinding implements Unbinder {
  private ChartCompositeView target;

  /**
   * Kept only so unbind can detach the click listener, because the button itself is never stored
   * on the target.
   */
  private View refreshButton;

  public ChartCompositeView_ViewBinding(final ChartCompositeView target, View source) {
    this.target = target;

    View view;
    target.chartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartView'", ChartView.class);
    target.chartLabelsContainer = Utils.findRequiredViewAsType(source, R.id.chart_labels_container, "field 'chartLabelsContainer'", ViewGroup.class);
    target.outdatedChartView = Utils.findRequiredViewAsType(source, R.id.outdated_chart_view, "field 'outdatedChartView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.refresh_button, "method 'onRefreshButtonClick'");
    refreshButton = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not start two
    // refreshes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChartCompositeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartView = null;
    target.chartLabelsContainer = null;
    target.outdatedChartView = null;

    refreshButton.setOnClickListener(null);
    refreshButton = null;
  }
}
