/*
 * Tells the presenter binding library how to give EstimateCreationDialogController its
 * NewEstimatePresenter: getPresenterFields returns a single field description whose
 * providePresenter makes the instance and whose bind stores it in the controller's
 * estimateCreationPresenter field.
 */
package ru.midavel.controller.estimate;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.NewEstimatePresenter;

public class EstimateCreationPresenterFactory extends PresenterBinder<EstimateCreationDialogController> {
    @Override
    public List<PresenterField<EstimateCreationDialogController>> getPresenterFields() {
        // Capacity of one, as exactly one presenter field is described.
        List<PresenterField<EstimateCreationDialogController>> providers = new ArrayList<>(1);
        providers.add(new EstimateCreationPresenterProvider());
        return providers;
    }

    public class EstimateCreationPresenterProvider extends PresenterField<EstimateCreationDialogController> {

        public EstimateCreationPresenterProvider() {
            // Registered as a LOCAL presenter of class NewEstimatePresenter under this tag, with a
            // null presenter id.
            super("estimateCreationPresenter", PresenterType.LOCAL, null, NewEstimatePresenter.class);
        }

        @Override
        public void bind(EstimateCreationDialogController view, MvpPresenter presenter) {
            // The cast throws ClassCastException if the library hands over a presenter of another
            // class.
            view.estimateCreationPresenter = (NewEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateCreationDialogController view) {
            // A new instance on every call; nothing is taken from the view argument.
            return new NewEstimatePresenter();
        }
    }
}
