/*
 * Turns each AmountView call into a Moxy view command, records it in the command queue inherited
 * from MvpViewState, then forwards the same call to every attached view. Visibility and expression
 * text use AddToEndSingleStrategy, so the queue keeps only the newest command of each kind. The
 * computed amount uses OneExecutionStateStrategy and is dropped once it has been delivered. When
 * no view is attached, each method stops after recording, and the command stays queued for replay
 * when a view attaches.
 */
package ru.midavel.calculator2;

import android.text.Spannable;

import java.math.BigDecimal;

/**
 * View state for {@link AmountView}: each command is recorded before it is applied
 * to the attached views and marked as applied afterwards.
 */
public class CalculatorViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<AmountView> implements AmountView {
    @Override
    public void setAmountVisible(boolean amountVisible) {
        ToggleErrorCommand command = new ToggleErrorCommand(amountVisible);
        this.mViewCommands.beforeApply(command);
        // Returning here skips afterApply, so a one-shot command is not removed and is still in
        // the queue when a view later attaches.
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        // Views attached now receive the call directly; the queued command matters only for views
        // that attach afterwards.
        for (AmountView amountView : this.mViews) {
            amountView.setAmountVisible(amountVisible);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAmountText(Spannable expression) {
        ShowExpressionCommand command = new ShowExpressionCommand(expression);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (AmountView amountView : this.mViews) {
            amountView.showAmountText(expression);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showAmount(BigDecimal decimal) {
        OnCalculatedCommand command = new OnCalculatedCommand(decimal);
        this.mViewCommands.beforeApply(command);
        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (AmountView amountView : this.mViews) {
            amountView.showAmount(decimal);
        }
        this.mViewCommands.afterApply(command);
    }

    public class OnCalculatedCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AmountView> {
        public final BigDecimal decimal;

        OnCalculatedCommand(BigDecimal bigDecimal) {
            // With OneExecutionStateStrategy the amount is delivered once: afterApply removes it,
            // so a view that reattaches later does not receive the same BigDecimal again.
            super("onCalculated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.decimal = bigDecimal;
        }

        @Override
        public void apply(AmountView amountView) {
            amountView.showAmount(this.decimal);
        }
    }

    public class ToggleErrorCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AmountView> {
        public final boolean showError;

        ToggleErrorCommand(boolean showError) {
            // AddToEndSingleStrategy drops any earlier ToggleErrorCommand before adding this one,
            // so setAmountVisible(false) followed by setAmountVisible(true) leaves only the true
            // command to replay.
            super("toggleError", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.showError = showError;
        }

        @Override
        public void apply(AmountView amountView) {
            amountView.setAmountVisible(this.showError);
        }
    }

    public class ShowExpressionCommand extends com.arellomobile.mvp.viewstate.ViewCommand<AmountView> {
        public final Spannable expression;

        ShowExpressionCommand(Spannable spannable) {
            super("showExpression", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.expression = spannable;
        }

        @Override
        public void apply(AmountView amountView) {
            amountView.showAmountText(this.expression);
        }
    }
}
