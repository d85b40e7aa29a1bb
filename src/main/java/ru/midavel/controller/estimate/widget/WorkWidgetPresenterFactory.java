package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.customer.widget.WorkEstimatePresenter;

// Creates the local presenter of WorkWidgetStatisticsController and injects it into the controller.
public class WorkWidgetPresenterFactory extends g_2<WorkWidgetStatisticsController> {

    @Override
    public List<a_2<WorkWidgetStatisticsController>> a() {
        List<a_2<WorkWidgetStatisticsController>> bindings = new ArrayList<a_2<WorkWidgetStatisticsController>>(1);

        bindings.add(new WorkWidgetPresenterBinding());

        return bindings;
    }

    public class WorkWidgetPresenterBinding extends a_2<WorkWidgetStatisticsController> {

        public WorkWidgetPresenterBinding() {
            // "workWidgetPresenter" names the field a() fills, and WorkEstimatePresenter.class is
            // the type b() creates, so keep the string, field and class in step.
            super("workWidgetPresenter", b_2.LOCAL, null, WorkEstimatePresenter.class);
        }

        @Override
        public void a(WorkWidgetStatisticsController controller, d_2 presenter) {
            controller.workWidgetPresenter = (WorkEstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(WorkWidgetStatisticsController controller) {
            // Builds a new presenter on each call and ignores the controller argument.
            return new WorkEstimatePresenter();
        }
    }
}
