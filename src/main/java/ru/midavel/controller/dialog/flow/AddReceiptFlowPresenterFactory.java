/*
 * Registers the sole presenter of AddReceiptFlowController with Moxy through one
 * ScanPresenterBinding. Moxy asks providePresenter for a new ScanPresenter and passes it back to
 * bind, which assigns it to the controller's presenter field. Since the controller is imported
 * from ru.midavel.controller.dialog, that field must be public.
 */
package ru.midavel.controller.dialog.flow;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.presenter.ScanPresenter;
import ru.midavel.controller.dialog.AddReceiptFlowController;

// Creates the local presenter of AddReceiptFlowController and injects it into the controller.
public class AddReceiptFlowPresenterFactory extends PresenterBinder<AddReceiptFlowController> {

    @Override
    public List<PresenterField<AddReceiptFlowController>> getPresenterFields() {
        // Sized for exactly the one binding added next.
        List<PresenterField<AddReceiptFlowController>> bindings = new ArrayList<>(1);

        bindings.add(new ScanPresenterBinding());

        return bindings;
    }

    public class ScanPresenterBinding extends PresenterField<AddReceiptFlowController> {

        public ScanPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, ScanPresenter.class);
        }

        @Override
        public void bind(AddReceiptFlowController controller, MvpPresenter presenter) {
            controller.presenter = (ScanPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AddReceiptFlowController controller) {
            // Ignores the controller; each call makes a separate instance.
            return new ScanPresenter();
        }
    }
}
