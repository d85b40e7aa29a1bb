package ru.midavel.calculator2;

import android.text.Spannable;

import java.math.BigDecimal;

/**
 * View state for {@link AmountView}: each command is recorded before it is applied
 * to the attached views and marked as applied afterwards.
 */
public class CalculatorViewDispatcher extends c.d.a.l.a_2<AmountView> implements AmountView {
    /**
     * this.a.b runs before the check for attached views, so it happens even when none are
     * attached. this.a.a is reached only after every view in this.b got the call; if a view
     * throws, the exception leaves the loop and this.a.a is skipped.
     */
    @Override
    public void setAmountVisible(boolean amountVisible) {
        ToggleErrorCommand command = new ToggleErrorCommand(amountVisible);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (AmountView amountView : this.b) {
            amountView.setAmountVisible(amountVisible);
        }
        this.a.a(command);
    }

    @Override
    public void showAmountText(Spannable expression) {
        ShowExpressionCommand command = new ShowExpressionCommand(expression);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (AmountView amountView : this.b) {
            amountView.showAmountText(expression);
        }
        this.a.a(command);
    }

    @Override
    public void showAmount(BigDecimal decimal) {
        // A null decimal is not rejected here. It is stored in the command and passed to the views
        // unchanged.
        OnCalculatedCommand command = new OnCalculatedCommand(decimal);
        this.a.b(command);
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (AmountView amountView : this.b) {
            amountView.showAmount(decimal);
        }
        this.a.a(command);
    }

    /**
     * This is an inner, non-static class, so each command keeps a reference to the dispatcher that
     * built it.
     */
    public class OnCalculatedCommand extends c.d.a.l.b_2<AmountView> {
        public final BigDecimal decimal;

        OnCalculatedCommand(BigDecimal bigDecimal) {
            super("onCalculated", c.d.a.l.d.c_2.class);
            this.decimal = bigDecimal;
        }

        @Override
        public void a(AmountView amountView) {
            amountView.showAmount(this.decimal);
        }
    }

    public class ToggleErrorCommand extends c.d.a.l.b_2<AmountView> {
        public final boolean showError;

        ToggleErrorCommand(boolean showError) {
            super("toggleError", c.d.a.l.d.a_2.class);
            this.showError = showError;
        }

        @Override
        public void a(AmountView amountView) {
            amountView.setAmountVisible(this.showError);
        }
    }

    public class ShowExpressionCommand extends c.d.a.l.b_2<AmountView> {
        public final Spannable expression;

        ShowExpressionCommand(Spannable spannable) {
            super("showExpression", c.d.a.l.d.a_2.class);
            this.expression = spannable;
        }

        @Override
        public void a(AmountView amountView) {
            amountView.showAmountText(this.expression);
        }
    }
}
