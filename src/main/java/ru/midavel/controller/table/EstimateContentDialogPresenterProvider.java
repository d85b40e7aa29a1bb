/*
 * Gives Moxy the presenter for EstimateContentDialogController. The single field is tagged
 * "presenter" and typed EstimateContentDialogPresenterImpl. providePresenter creates an instance
 * when none is stored, and bind writes it into the controller's presenter field.
 */
package ru.midavel.controller.table;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import ru.midavel.presenter.table.EstimateContentDialogPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class EstimateContentDialogPresenterProvider extends PresenterBinder<EstimateContentDialogController> {

    @Override
    public List<PresenterField<EstimateContentDialogController>> getPresenterFields() {
        final List<PresenterField<EstimateContentDialogController>> bindings = new ArrayList<>(1);

        bindings.add(new EstimateContentDialogPresenterBinding());

        return bindings;
    }

    public class EstimateContentDialogPresenterBinding extends PresenterField<EstimateContentDialogController> {

        public EstimateContentDialogPresenterBinding() {
            // LOCAL scope keeps one presenter per dialog controller, and the null argument leaves
            // the presenter id unset.
            super("presenter", PresenterType.LOCAL, null, EstimateContentDialogPresenterImpl.class);
        }

        @Override
        public void bind(EstimateContentDialogController target, MvpPresenter presenter) {
            // The cast targets the implementation class, which matches the class passed to super.
            target.presenter = (EstimateContentDialogPresenterImpl) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateContentDialogController target) {
            return new EstimateContentDialogPresenterImpl();
        }

    }

}
