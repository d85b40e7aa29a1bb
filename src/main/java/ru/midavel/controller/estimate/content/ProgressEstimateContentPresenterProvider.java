/*
 * Tells the MVP library how to supply the progress controller's single presenter field: it names
 * the field, creates a ProgressEstimatePresenter when asked and stores it in the controller. The
 * library reads getPresenterFields first, then uses providePresenter and bind for the one entry
 * returned.
 */
package ru.midavel.controller.estimate.content;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.ProgressEstimatePresenter;

public class ProgressEstimateContentPresenterProvider extends PresenterBinder<ProgressEstimateContentController> {

    public ProgressEstimateContentPresenterProvider() {
    }

    @Override
    public List<PresenterField<ProgressEstimateContentController>> getPresenterFields() {
        List<PresenterField<ProgressEstimateContentController>> result = new ArrayList<>(1);
        result.add(new ProgressEstimateContentPresenterField());
        return result;
    }

    public class ProgressEstimateContentPresenterField
            extends PresenterField<ProgressEstimateContentController> {

        public ProgressEstimateContentPresenterField() {
            // The name "presenter" must match the controller field assigned in bind; LOCAL scope
            // and a null tag are passed.
            super("presenter", PresenterType.LOCAL, null, ProgressEstimatePresenter.class);
        }

        @Override
        public void bind(ProgressEstimateContentController component, MvpPresenter presenter) {
            // Safe cast because ProgressEstimatePresenter.class is declared as this field's
            // presenter class.
            component.presenter = (ProgressEstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ProgressEstimateContentController component) {
            // Builds a new presenter with no arguments and ignores the component passed in.
            return new ProgressEstimatePresenter();
        }
    }
}
