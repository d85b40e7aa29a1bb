package ru.midavel.presenter.events;

import ru.midavel.controller.estimate.widget.PurchaseWidgetStatisticController;

/**
 * The event is passed to a.b, then the call goes to each listener in b, then the event is passed
 * to a.a. With b null or empty, only a.b runs.
 */
public class PurchaseWidgetEventsBroadcaster extends c.d.a.l.a_2<PurchaseWidgetView>
        implements PurchaseWidgetView {
    @Override
    public void bindStatistics(PurchaseWidgetStatisticController.ChartValues chartValues) {
        SetChartValuesEvent event = new SetChartValuesEvent(chartValues);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PurchaseWidgetView listener : b) {
                listener.bindStatistics(chartValues);
            }

            a.a(event);
        }
    }

    /**
     * ShowOutdatedChartEvent carries no data. Its tag "showOutdatedChartView" and class a_2 match
     * those used for the WorkWidgetView events.
     */
    @Override
    public void refreshStatistics() {
        ShowOutdatedChartEvent event = new ShowOutdatedChartEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PurchaseWidgetView listener : b) {
                listener.refreshStatistics();
            }

            a.a(event);
        }
    }

    public class SetChartValuesEvent extends c.d.a.l.b_2<PurchaseWidgetView> {
        public final PurchaseWidgetStatisticController.ChartValues chartValues;

        SetChartValuesEvent(PurchaseWidgetStatisticController.ChartValues chartValues) {
            super("setChartValues", c.d.a.l.d.a_2.class);

            this.chartValues = chartValues;
        }

        @Override
        public void a(PurchaseWidgetView view) {
            view.bindStatistics(chartValues);
        }
    }

    public class ShowOutdatedChartEvent extends c.d.a.l.b_2<PurchaseWidgetView> {
        ShowOutdatedChartEvent() {
            super("showOutdatedChartView", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(PurchaseWidgetView view) {
            view.refreshStatistics();
        }
    }
}
