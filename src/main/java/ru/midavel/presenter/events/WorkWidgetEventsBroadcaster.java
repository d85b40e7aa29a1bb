/*
 * Forwards WorkWidgetView calls to the attached views while keeping them in the inherited command
 * history, so a view attached later gets the latest state. bindStatistics wraps the chart values
 * in SetChartValuesEvent and refreshStatistics records ShowOutdatedChartEvent, both under
 * AddToEndSingleStrategy. Each method runs beforeApply first and afterApply only once at least one
 * view has been called.
 */
package ru.midavel.presenter.events;

import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController;

public class WorkWidgetEventsBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<WorkWidgetView> implements WorkWidgetView {
    @Override
    public void bindStatistics(WorkWidgetStatisticsController.ChartValues chartValues) {
        SetChartValuesEvent event = new SetChartValuesEvent(chartValues);
        // Repeated bindStatistics calls keep one SetChartValuesEvent, the newest, while a stored
        // ShowOutdatedChartEvent stays beside it; replay applies them in the order of their last
        // calls.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (WorkWidgetView listener : mViews) {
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
            for (WorkWidgetView listener : mViews) {
                listener.refreshStatistics();
            }

            mViewCommands.afterApply(event);
        }
    }

    public class SetChartValuesEvent extends com.arellomobile.mvp.viewstate.ViewCommand<WorkWidgetView> {
        /**
         * Handed back to bindStatistics when replayed.
         */
        public final WorkWidgetStatisticsController.ChartValues chartValues;

        SetChartValuesEvent(WorkWidgetStatisticsController.ChartValues chartValues) {
            super("setChartValues", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);

            this.chartValues = chartValues;
        }

        @Override
        public void apply(WorkWidgetView view) {
            view.bindStatistics(chartValues);
        }
    }

    public class ShowOutdatedChartEvent extends com.arellomobile.mvp.viewstate.ViewCommand<WorkWidgetView> {
        ShowOutdatedChartEvent() {
            super("showOutdatedChartView", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WorkWidgetView view) {
            view.refreshStatistics();
        }
    }
}
