package ru.midavel.controller.calculator;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.calculator.presenter.CalculatorPresenter;

/**
 * Supplies the single presenter binding for CalculatorController. The list is sized for that one
 * entry.
 */
public class CalculatorBindingFactory extends g_2<CalculatorController> {
    @Override
    public List<a_2<CalculatorController>> a() {
        List<a_2<CalculatorController>> bindings = new ArrayList<>(1);
        bindings.add(new CalculatorPresenterBinding());
        return bindings;
    }

    public class CalculatorPresenterBinding extends a_2<CalculatorController> {
        public CalculatorPresenterBinding() {
            super("presenter", b_2.LOCAL, null, CalculatorPresenter.class);
        }

        @Override
        public void a(CalculatorController controller, d_2 presenter) {
            // The object passed in must be a CalculatorPresenter, or this cast throws
            // ClassCastException.
            controller.presenter = (CalculatorPresenter) presenter;
        }

        @Override
        public d_2<?> b(CalculatorController controller) {
            // The controller builds its own presenter here.
            return controller.createPresenter();
        }
    }
}
