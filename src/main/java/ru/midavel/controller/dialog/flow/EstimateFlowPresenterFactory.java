/*
 * Wires EstimateFlowController to an EstimateCreatePresenter for Moxy. getPresenterFields exposes
 * one EstimateCreatePresenterBinding; Moxy obtains the presenter from providePresenter and then
 * hands it to bind, which stores it in the controller's presenter field. The controller class is
 * imported from ru.midavel.controller.dialog, so the field has to be public.
 */
package ru.midavel.controller.dialog.flow;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.EstimateCreatePresenter;
import ru.midavel.controller.dialog.EstimateFlowController;

// Creates the local presenter of EstimateFlowController and injects it into the controller.
public class EstimateFlowPresenterFactory extends PresenterBinder<EstimateFlowController> {

    @Override
    public List<PresenterField<EstimateFlowController>> getPresenterFields() {
        List<PresenterField<EstimateFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateCreatePresenterBinding());

        return bindings;
    }

    public class EstimateCreatePresenterBinding extends PresenterField<EstimateFlowController> {

        public EstimateCreatePresenterBinding() {
            // The presenter class declared here has to agree with the cast in bind and with the
            // type made in providePresenter.
            super("presenter", PresenterType.LOCAL, null, EstimateCreatePresenter.class);
        }

        @Override
        public void bind(EstimateFlowController controller, MvpPresenter presenter) {
            controller.presenter = (EstimateCreatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateFlowController controller) {
            return new EstimateCreatePresenter();
        }
    }
}
