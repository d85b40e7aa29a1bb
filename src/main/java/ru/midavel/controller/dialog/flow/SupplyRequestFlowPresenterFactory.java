/*
 * Binds a ProjectEstimatePresenter into SupplyRequestFlowController for Moxy. getPresenterFields
 * returns one ProjectEstimatePresenterBinding, whose providePresenter constructs the presenter and
 * whose bind assigns it to the controller's presenter field. The controller is imported from
 * ru.midavel.controller.dialog, so that field must be public.
 */
package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.presenter.ProjectEstimatePresenter;
import ru.midavel.controller.dialog.SupplyRequestFlowController;

// Creates the local presenter of SupplyRequestFlowController and injects it into the controller.
public class SupplyRequestFlowPresenterFactory extends PresenterBinder<SupplyRequestFlowController> {

    @Override
    public List<PresenterField<SupplyRequestFlowController>> getPresenterFields() {
        List<PresenterField<SupplyRequestFlowController>> bindings = new ArrayList<PresenterField<SupplyRequestFlowController>>(1);

        bindings.add(new ProjectEstimatePresenterBinding());

        return bindings;
    }

    public class ProjectEstimatePresenterBinding extends PresenterField<SupplyRequestFlowController> {

        public ProjectEstimatePresenterBinding() {
            // The tag "presenter" is the name of the field bind fills; LOCAL gives each controller
            // instance its own presenter, and the null argument passes no presenter id.
            super("presenter", PresenterType.LOCAL, null, ProjectEstimatePresenter.class);
        }

        @Override
        public void bind(SupplyRequestFlowController controller, MvpPresenter presenter) {
            controller.presenter = (ProjectEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SupplyRequestFlowController controller) {
            return new ProjectEstimatePresenter();
        }
    }
}
