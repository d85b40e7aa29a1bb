/*
 * Forwards PurchaseWidgetView calls to the attached views and keeps the latest of each in the
 * inherited command history for views that attach later. bindStatistics records the chart values
 * in SetChartValuesEvent and refreshStatistics records ShowOutdatedChartEvent, both with
 * AddToEndSingleStrategy. Each method stores first and runs afterApply only after delivering to at
 * least one view.
 */
package ru.midavel.presenter.events;

import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController;

public class PurchaseWidgetEventsBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<PurchaseWidgetView>
        implements PurchaseWidgetView {
    @Override
    public void bindStatistics(PurchaseWidgetStatisticController.ChartValues chartValues) {
        SetChartValuesEvent event = new SetChartValuesEvent(chartValues);
        // A second bindStatistics replaces the stored SetChartValuesEvent, but a stored
        // ShowOutdatedChartEvent stays, since the strategy matches by class; both then replay in
        // the order of their last calls.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PurchaseWidgetView listener : mViews) {
                listener.bindStatistics(chartValues);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void refreshStatistics() {
        ShowOutdatedChartEvent event = new ShowOutdatedChartEvent();
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PurchaseWidgetView listener : mViews) {
                listener.refreshStatistics();
            }

            mViewCommands.afterApply(event);
        }
    }

    public class SetChartValuesEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PurchaseWidgetView> {
        /**
         * Kept so apply can pass the same values to bindStatistics.
         */
        public final PurchaseWidgetStatisticController.ChartValues chartValues;

        SetChartValuesEvent(PurchaseWidgetStatisticController.ChartValues chartValues) {
            super("setChartValues", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);

            this.chartValues = chartValues;
        }

        @Override
        public void apply(PurchaseWidgetView view) {
            view.bindStatistics(chartValues);
        }
    }

    public class ShowOutdatedChartEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PurchaseWidgetView> {
        ShowOutdatedChartEvent() {
            super("showOutdatedChartView", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PurchaseWidgetView view) {
            view.refreshStatistics();
        }
    }
}
