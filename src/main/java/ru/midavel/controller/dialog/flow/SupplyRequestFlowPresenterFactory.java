package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;
import ru.midavel.estimate.presenter.ProjectEstimatePresenter;

// Creates the local presenter of SupplyRequestFlowController and injects it into the controller.
public class SupplyRequestFlowPresenterFactory extends g_2<SupplyRequestFlowController> {

    @Override
    public List<a_2<SupplyRequestFlowController>> a() {
        List<a_2<SupplyRequestFlowController>> bindings = new ArrayList<a_2<SupplyRequestFlowController>>(1);

        bindings.add(new ProjectEstimatePresenterBinding());

        return bindings;
    }

    public class ProjectEstimatePresenterBinding extends a_2<SupplyRequestFlowController> {

        public ProjectEstimatePresenterBinding() {
            // "presenter" and ProjectEstimatePresenter.class correspond to the field a() writes
            // and the type b() creates, so keep all three aligned.
            super("presenter", b_2.LOCAL, null, ProjectEstimatePresenter.class);
        }

        @Override
        public void a(SupplyRequestFlowController controller, d_2 presenter) {
            // Throws ClassCastException if the presenter is not a ProjectEstimatePresenter.
            controller.presenter = (ProjectEstimatePresenter) presenter;
        }

        @Override
        public d_2<?> b(SupplyRequestFlowController controller) {
            // The controller argument is unused, and each call builds a new presenter.
            return new ProjectEstimatePresenter();
        }
    }
}
