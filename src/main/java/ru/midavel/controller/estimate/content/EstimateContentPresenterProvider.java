/*
 * Tells the MVP library how to supply the controller's one presenter field: it names that field,
 * builds an EstimatePresenter on request and writes the presenter into the controller. The library
 * reads the list from getPresenterFields, then calls providePresenter and bind for each entry.
 */
package ru.midavel.controller.estimate.content;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.presenter.estimate3.EstimatePresenter;

public class EstimateContentPresenterProvider extends PresenterBinder<EstimateContentController> {

    public EstimateContentPresenterProvider() {
    }

    @Override
    public List<PresenterField<EstimateContentController>> getPresenterFields() {
        // The list is sized for exactly one entry because the controller has one presenter field.
        List<PresenterField<EstimateContentController>> result = new ArrayList<>(1);
        result.add(new EstimateContentPresenterField());
        return result;
    }

    public class EstimateContentPresenterField
            extends PresenterField<EstimateContentController> {

        public EstimateContentPresenterField() {
            // The name must stay equal to the controller field written in bind; the scope is LOCAL
            // and no tag is given.
            super("estimateContentPresenter", PresenterType.LOCAL, null, EstimatePresenter.class);
        }

        @Override
        public void bind(EstimateContentController component, MvpPresenter presenter) {
            // The cast holds because this field declares EstimatePresenter.class as its presenter
            // class.
            component.estimateContentPresenter = (EstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EstimateContentController component) {
            // Each call builds a fresh presenter with no arguments; no controller state is passed
            // in.
            return new EstimatePresenter();
        }
    }
}
