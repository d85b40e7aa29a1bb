/*
 * Registers the one WorkEstimatePresenter of WorkWidgetStatisticsController with Moxy:
 * WorkWidgetPresenterBinding creates it in providePresenter and writes it to workWidgetPresenter
 * in bind. The controller is referenced without an import, so it is in this package and the field
 * needs no more than package-private access.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.WorkEstimatePresenter;

// Creates the local presenter of WorkWidgetStatisticsController and injects it into the controller.
public class WorkWidgetPresenterFactory extends PresenterBinder<WorkWidgetStatisticsController> {

    @Override
    public List<PresenterField<WorkWidgetStatisticsController>> getPresenterFields() {
        // Capacity 1 fits the single binding.
        List<PresenterField<WorkWidgetStatisticsController>> bindings = new ArrayList<PresenterField<WorkWidgetStatisticsController>>(1);

        bindings.add(new WorkWidgetPresenterBinding());

        return bindings;
    }

    public class WorkWidgetPresenterBinding extends PresenterField<WorkWidgetStatisticsController> {

        public WorkWidgetPresenterBinding() {
            // The tag equals the field name workWidgetPresenter, and the class must match the
            // instance providePresenter returns.
            super("workWidgetPresenter", PresenterType.LOCAL, null, WorkEstimatePresenter.class);
        }

        @Override
        public void bind(WorkWidgetStatisticsController controller, MvpPresenter presenter) {
            controller.workWidgetPresenter = (WorkEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WorkWidgetStatisticsController controller) {
            return new WorkEstimatePresenter();
        }
    }
}
