/*
 * Finds every view CalculatorController uses inside the given root view, stores each one in the
 * controller's fields, and clears them all again in unbind. The constructor must get a root that
 * already holds all these ids. unbind may run only once, and afterwards the controller keeps no
 * view references from this binding.
 */
package ru.midavel.controller.calculator;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CalculatorController_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; null means unbind has already run.
     */
    private CalculatorController controller;

    public CalculatorController_ViewBinding(CalculatorController controller, View source) {
        this.controller = controller;

        // Each required lookup throws an exception naming the quoted field if the id is absent
        // from source, so a layout missing any button fails here rather than later.
        controller.leftBracketButton = Utils.findRequiredView(source, R.id.calculator_button_left_bracket, "field 'leftBracketButton'");
        controller.rightBracketButton = Utils.findRequiredView(source, R.id.calculator_button_right_bracket, "field 'rightBracketButton'");
        controller.plusButton = Utils.findRequiredView(source, R.id.calculator_button_plus, "field 'plusButton'");
        controller.minusButton = Utils.findRequiredView(source, R.id.calculator_button_minus, "field 'minusButton'");
        controller.multiplyButton = Utils.findRequiredView(source, R.id.calculator_button_multiply, "field 'multiplyButton'");
        controller.divisionButton = Utils.findRequiredView(source, R.id.calculator_button_division, "field 'divisionButton'");
        controller.clearButton = Utils.findRequiredView(source, R.id.calculator_button_clear, "field 'clearButton'");
        controller.commaButton = Utils.findRequiredView(source, R.id.calculator_button_comma, "field 'commaButton'");

        controller.closeButton = Utils.findRequiredView(source, R.id.calculator_close_button, "field 'closeButton'");

        // The typed lookup also casts the view, and fails the same way if the view found is not a
        // HorizontalScrollView or TextView.
        controller.expressionContainer = Utils.findRequiredViewAsType(source, R.id.calculator_expression_container, "field 'expressionContainer'", HorizontalScrollView.class);
        controller.expressionTextView = Utils.findRequiredViewAsType(source, R.id.calculator_expression_text_view, "field 'expressionTextView'", TextView.class);

        controller.errorTextView = Utils.findRequiredViewAsType(source, R.id.calculator_error_text_view, "field 'errorTextView'", TextView.class);
        // Lookups run in id order 0 to 9, so numberButtons[3] is the button for digit 3. Since
        // every lookup is required, none is null and the filtered array keeps all ten entries.
        controller.numberButtons = Utils.arrayFilteringNull(Utils.findRequiredView(source, R.id.calculator_button_0, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_1, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_2, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_3, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_4, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_5, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_6, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_7, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_8, "field 'numberButtons'"),
                Utils.findRequiredView(source, R.id.calculator_button_9, "field 'numberButtons'"));
    }

    @Override
    public void unbind() {
        final CalculatorController controller = this.controller;
        // A second unbind call ends here with an exception.
        if (controller == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that any later call hits the check above.
        this.controller = null;

        // Dropping every view reference lets the old view hierarchy be collected while the
        // controller itself lives on.
        controller.leftBracketButton = null;
        controller.rightBracketButton = null;
        controller.plusButton = null;
        controller.minusButton = null;
        controller.multiplyButton = null;
        controller.divisionButton = null;
        controller.clearButton = null;
        controller.commaButton = null;
        controller.closeButton = null;
        controller.expressionContainer = null;
        controller.expressionTextView = null;
        controller.errorTextView = null;
        controller.numberButtons = null;

    }
}
