/*
 * Gives Moxy the one presenter field of AddPaymentFlowController: getPresenterFields returns a
 * single EstimateInfoPresenterBinding, whose providePresenter builds the EstimateInfoPresenter and
 * whose bind stores it in the controller. The controller sits in another package, so its presenter
 * field must be public for the direct assignment in bind to compile.
 */
package ru.midavel.controller.dialog.flow;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.EstimateInfoPresenter;
import ru.midavel.controller.dialog.AddPaymentFlowController;

// Creates the local presenter of AddPaymentFlowController and injects it into the controller.
public class AddPaymentFlowPresenterFactory extends PresenterBinder<AddPaymentFlowController> {

    @Override
    public List<PresenterField<AddPaymentFlowController>> getPresenterFields() {
        List<PresenterField<AddPaymentFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateInfoPresenterBinding());

        return bindings;
    }

    public class EstimateInfoPresenterBinding extends PresenterField<AddPaymentFlowController> {

        public EstimateInfoPresenterBinding() {
            // The tag matches the name of the field that bind writes, and the class must match
            // what providePresenter creates.
            super("presenter", PresenterType.LOCAL, null, EstimateInfoPresenter.class);
        }

        @Override
        public void bind(AddPaymentFlowController controller, MvpPresenter presenter) {
            // The cast fails with ClassCastException on any other presenter type.
            controller.presenter = (EstimateInfoPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddPaymentFlowController controller) {
            return new EstimateInfoPresenter();
        }
    }
}
