/*
 * Gives WidgetInfoController its EstimatePresenter through Moxy: getPresenterFields returns one
 * WidgetPresenterBinding, which builds the presenter and stores it in the controller's
 * widgetPresenter field. This EstimatePresenter is the one from ru.midavel.customer.widget, not
 * the ru.midavel.estimate.presenter class of the same simple name, so the import decides which
 * presenter is bound.
 */
package ru.midavel.controller.estimate.widget;

import java.util.ArrayList;
import java.util.List;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;
import ru.midavel.customer.widget.EstimatePresenter;

// Creates the local presenter of WidgetInfoController and injects it into the controller.
public class WidgetPresenterFactory extends PresenterBinder<WidgetInfoController> {

    @Override
    public List<PresenterField<WidgetInfoController>> getPresenterFields() {
        List<PresenterField<WidgetInfoController>> bindings = new ArrayList<PresenterField<WidgetInfoController>>(1);

        bindings.add(new WidgetPresenterBinding());

        return bindings;
    }

    public class WidgetPresenterBinding extends PresenterField<WidgetInfoController> {

        public WidgetPresenterBinding() {
            // The tag "widgetPresenter" matches the field written in bind.
            super("widgetPresenter", PresenterType.LOCAL, null, EstimatePresenter.class);
        }

        @Override
        public void bind(WidgetInfoController controller, MvpPresenter presenter) {
            // Throws ClassCastException for any other presenter class.
            controller.widgetPresenter = (EstimatePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(WidgetInfoController controller) {
            return new EstimatePresenter();
        }
    }
}
