/*
 * Tells the MVP library how to fill the budget edit controller's single presenter field: it names
 * the field, creates an EstimateEditPresenter when asked and assigns it in bind.
 * getPresenterFields returns one entry; the library then calls providePresenter and bind for it.
 */
package ru.midavel.controller.estimate.edit;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.estimate.edit.EstimateEditPresenter;

public class BudgetEstimateEditPresenterProvider extends PresenterBinder<BudgetEstimateEditController> {

    public BudgetEstimateEditPresenterProvider() {
    }

    @Override
    public List<PresenterField<BudgetEstimateEditController>> getPresenterFields() {
        List<PresenterField<BudgetEstimateEditController>> result = new ArrayList<>(1);
        result.add(new BudgetEstimateEditPresenterField());
        return result;
    }

    public class BudgetEstimateEditPresenterField
            extends PresenterField<BudgetEstimateEditController> {

        public BudgetEstimateEditPresenterField() {
            // "editPresenter" must equal the controller field written in bind; scope is LOCAL with
            // a null tag.
            super("editPresenter", PresenterType.LOCAL, null, EstimateEditPresenter.class);
        }

        @Override
        public void bind(BudgetEstimateEditController component, MvpPresenter presenter) {
            // The cast matches the EstimateEditPresenter.class declared as this field's presenter
            // class.
            component.editPresenter = (EstimateEditPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BudgetEstimateEditController component) {
            // Returns a new presenter each call, built without arguments.
            return new EstimateEditPresenter();
        }
    }
}
