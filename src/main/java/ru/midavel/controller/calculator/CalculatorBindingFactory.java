/*
 * Tells the MVP library that CalculatorController has one presenter field, named "presenter", of
 * class CalculatorPresenter, with LOCAL scope and no tag. When an instance is needed,
 * providePresenter asks the controller to build it, and bind then stores the result in the
 * controller's presenter field.
 */
package ru.midavel.controller.calculator;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.calculator.presenter.CalculatorPresenter;

public class CalculatorBindingFactory extends PresenterBinder<CalculatorController> {
    @Override
    public List<PresenterField<CalculatorController>> getPresenterFields() {
        // Capacity 1 matches the single binding added below.
        List<PresenterField<CalculatorController>> bindings = new ArrayList<>(1);
        bindings.add(new CalculatorPresenterBinding());
        return bindings;
    }

    public class CalculatorPresenterBinding extends PresenterField<CalculatorController> {
        public CalculatorPresenterBinding() {
            super("presenter", PresenterType.LOCAL, null, CalculatorPresenter.class);
        }

        @Override
        public void bind(CalculatorController controller, MvpPresenter presenter) {
            // Any presenter that is not a CalculatorPresenter fails this cast with
            // ClassCastException.
            controller.presenter = (CalculatorPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CalculatorController controller) {
            // Construction is left to the controller, so the controller decides how the presenter
            // is made.
            return controller.createPresenter();
        }
    }
}
