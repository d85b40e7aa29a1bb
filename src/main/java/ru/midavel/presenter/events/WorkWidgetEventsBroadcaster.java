package ru.midavel.presenter.events;

import ru.midavel.controller.estimate.widget.WorkWidgetStatisticsController;

/**
 * The event goes to a.b, then each listener in b gets the call, then the event goes to a.a. a.a is
 * never reached when b is null or empty.
 */
public class WorkWidgetEventsBroadcaster extends c.d.a.l.a_2<WorkWidgetView> implements WorkWidgetView {
    @Override
    public void bindStatistics(WorkWidgetStatisticsController.ChartValues chartValues) {
        SetChartValuesEvent event = new SetChartValuesEvent(chartValues);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (WorkWidgetView listener : b) {
                listener.bindStatistics(chartValues);
            }

            a.a(event);
        }
    }

    /**
     * refreshStatistics carries no arguments, so its event stores nothing. It shares the tag
     * "showOutdatedChartView" with the PurchaseWidgetView event but is typed to WorkWidgetView.
     */
    @Override
    public void refreshStatistics() {
        ShowOutdatedChartEvent event = new ShowOutdatedChartEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (WorkWidgetView listener : b) {
                listener.refreshStatistics();
            }

            a.a(event);
        }
    }

    public class SetChartValuesEvent extends c.d.a.l.b_2<WorkWidgetView> {
        public final WorkWidgetStatisticsController.ChartValues chartValues;

        SetChartValuesEvent(WorkWidgetStatisticsController.ChartValues chartValues) {
            super("setChartValues", c.d.a.l.d.a_2.class);

            this.chartValues = chartValues;
        }

        @Override
        public void a(WorkWidgetView view) {
            view.bindStatistics(chartValues);
        }
    }

    public class ShowOutdatedChartEvent extends c.d.a.l.b_2<WorkWidgetView> {
        ShowOutdatedChartEvent() {
            super("showOutdatedChartView", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(WorkWidgetView view) {
            view.refreshStatistics();
        }
    }
}
