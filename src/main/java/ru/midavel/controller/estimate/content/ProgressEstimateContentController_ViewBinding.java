/*
 * Binds the progress estimate screen's chart, table, two summary text views, content and overlay
 * containers and progress indicator into the controller, and wires two click targets to one
 * handler. The constructor fills the fields and installs debounced click listeners. unbind
 * reverses both, nulling the controller fields and detaching the listeners through the views this
 * object kept. unbind may run only once per binding.
 */
package ru.midavel.controller.estimate.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.midavel.R;
import ru.midavel.ui.widget.chart.ChartCompositeView;
import ru.midavel.ui.widget.table.TableCompositeView;

public final class ProgressEstimateContentController_ViewBinding implements Unbinder {
  private ProgressEstimateContentController target;

  /**
   * Kept only so unbind can detach the listener; the controller gets no field for this view.
   */
  private View chartLegendButton;

  /**
   * Same reason as chartLegendButton: held here so its listener can be removed later.
   */
  private View chartView;

  public ProgressEstimateContentController_ViewBinding(final ProgressEstimateContentController target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException with the quoted description if the id is missing
    // from the layout.
    target.chartCompositeView = Utils.findRequiredViewAsType(source, R.id.chart_statistic_view, "field 'chartCompositeView'", ChartCompositeView.class);
    target.tableCompositeView = Utils.findRequiredViewAsType(source, R.id.table_composite_view, "field 'tableCompositeView'", TableCompositeView.class);
    target.estimateCompleteTextView = Utils.findRequiredViewAsType(source, R.id.estimate_complete_view, "field 'estimateCompleteTextView'", TextView.class);
    target.estimateSaveOrOverBudgetTextView = Utils.findRequiredViewAsType(source, R.id.estimate_save_or_over_budget_view, "field 'estimateSaveOrOverBudgetTextView'", TextView.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.overlayContainer = Utils.findRequiredViewAsType(source, R.id.overlay_container, "field 'overlayContainer'", ViewGroup.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    View view;
    view = Utils.findRequiredView(source, R.id.chart_legend_button, "method 'onChartLegendButtonClick'");
    chartLegendButton = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so one fast double tap yields one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartLegendButtonClick();
      }
    });
    // The chart view shares the legend button's handler, so tapping either one calls
    // onChartLegendButtonClick; the description string names that method for error messages.
    view = Utils.findRequiredView(source, R.id.chart, "method 'onChartLegendButtonClick'");
    chartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChartLegendButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProgressEstimateContentController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartCompositeView = null;
    target.tableCompositeView = null;
    target.estimateCompleteTextView = null;
    target.estimateSaveOrOverBudgetTextView = null;
    target.contentContainer = null;
    target.overlayContainer = null;
    target.progressView = null;

    // Listeners capture target, so they are removed to stop the views from keeping the controller
    // reachable.
    chartLegendButton.setOnClickListener(null);
    chartLegendButton = null;
    chartView.setOnClickListener(null);
    chartView = null;
  }
}
