/*
 * Hooks AddWorkFlowController up to an EstimatePresenter from ru.midavel.estimate.presenter. The
 * list from getPresenterFields holds one EstimatePresenterBinding, which creates the presenter in
 * providePresenter and writes it to controller.presenter in bind. AddWorkFlowController is not
 * imported, so it belongs to this same package, and a package-private presenter field is enough
 * for the assignment.
 */
package ru.midavel.controller.dialog.flow;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.estimate.presenter.EstimatePresenter;

// Creates the local presenter of AddWorkFlowController and injects it into the controller.
public class EstimateFlow2PresenterFactory extends PresenterBinder<AddWorkFlowController> {

    @Override
    public List<PresenterField<AddWorkFlowController>> getPresenterFields() {
        List<PresenterField<AddWorkFlowController>> bindings = new ArrayList<PresenterField<AddWorkFlowController>>(1);

        bindings.add(new EstimatePresenterBinding());

        return bindings;
    }

    public class EstimatePresenterBinding extends PresenterField<AddWorkFlowController> {

        public EstimatePresenterBinding() {
            // LOCAL gives each controller instance its own presenter, and the tag equals the
            // target field name.
            super("presenter", PresenterType.LOCAL, null, EstimatePresenter.class);
        }

        @Override
        public void bind(AddWorkFlowController controller, MvpPresenter presenter) {
            controller.presenter = (EstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddWorkFlowController controller) {
            return new EstimatePresenter();
        }
    }
}
