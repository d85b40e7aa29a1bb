/*
 * Keeps the latest NumberFieldView settings in the Moxy view state and forwards each call to every
 * attached view. Each public method creates a command holding its argument, passes it to
 * mViewCommands.beforeApply, calls the same method on each view in mViews, and then calls
 * afterApply. If no view is attached, it returns after beforeApply, so the command waits in the
 * queue. Most commands use AddToEndSingleStrategy, so only the newest value of each setting is
 * replayed; reset clears the queue, and setUnit is delivered only once.
 */
package ru.midavel.estimate.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.Set;

public class ItemEditViewDispatcher extends MvpViewState<NumberFieldView> implements NumberFieldView {

    /**
     * AddToEndSingleStrategy keys on the command class: setScale(1.5f) followed by setScale(2f)
     * leaves only the 2f command, and a view attaching afterwards receives setScale(2f) once.
     */
    public class SetPriceCommand extends ViewCommand<NumberFieldView> {
        public final float scale;

        SetPriceCommand(float scale) {
            super("setPrice", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.scale = scale;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setScale(scale);
        }
    }

    public class SetAmountCommand extends ViewCommand<NumberFieldView> {
        public final float offset;

        SetAmountCommand(float offset) {
            super("setAmount", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.offset = offset;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setOffset(offset);
        }
    }

    /**
     * Stores the suffix string as given; replay passes it to setSuffix, and a later setSuffix call
     * replaces this command in the queue.
     */
    public class SetDateCommand extends ViewCommand<NumberFieldView> {
        public final String suffix;

        SetDateCommand(String suffix) {
            super("setDate", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.suffix = suffix;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setSuffix(suffix);
        }
    }

    /**
     * The only OneExecutionStateStrategy command in this class: the text is kept only until
     * afterApply runs after delivery, and replay passes it to setUnit.
     */
    public class ShowErrorMessageCommand extends ViewCommand<NumberFieldView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setUnit(message);
        }
    }

    /**
     * Queued under AddToEndSingleStrategy like the other setters; replay passes the editing flag
     * to setEditing.
     */
    public class ShowProgressCommand extends ViewCommand<NumberFieldView> {
        public final boolean editing;

        ShowProgressCommand(boolean editing) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.editing = editing;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setEditing(editing);
        }
    }

    /**
     * SingleStateStrategy empties the queue before adding this command. After setScale(2f),
     * setLabel(x) and then reset(), only reset is replayed to a new view; values set after reset
     * queue up behind it again.
     */
    public class OnCreatedCommand extends ViewCommand<NumberFieldView> {
        OnCreatedCommand() {
            super("onCreated", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
        }

        @Override
        public void apply(NumberFieldView v) {
            v.reset();
        }
    }

    /**
     * Under AddToEndSingleStrategy; replay hands the stored text to setHelpText, so only the last
     * helpText survives.
     */
    public class SetUnitCommand extends ViewCommand<NumberFieldView> {
        public final String helpText;

        SetUnitCommand(String helpText) {
            super("setUnit", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.helpText = helpText;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setHelpText(helpText);
        }
    }

    public class SetNameCommand extends ViewCommand<NumberFieldView> {
        public final String label;

        SetNameCommand(String label) {
            super("setName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.label = label;
        }

        @Override
        public void apply(NumberFieldView v) {
            v.setLabel(label);
        }
    }

    @Override
    public void reset() {
        OnCreatedCommand cmd = new OnCreatedCommand();
        // Queued before the view check, so a reset issued while detached still clears the stored
        // state.
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        // With no attached view, return without afterApply; the command stays queued.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.reset();
        }
        // afterApply is reached only after every view has been called.
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setScale(float scale) {
        SetPriceCommand cmd = new SetPriceCommand(scale);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setScale(scale);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setOffset(float offset) {
        SetAmountCommand cmd = new SetAmountCommand(offset);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setOffset(offset);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setLabel(String label) {
        SetNameCommand cmd = new SetNameCommand(label);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setLabel(label);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setHelpText(String helpText) {
        SetUnitCommand cmd = new SetUnitCommand(helpText);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setHelpText(helpText);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setSuffix(String suffix) {
        SetDateCommand cmd = new SetDateCommand(suffix);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setSuffix(suffix);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setEditing(boolean editing) {
        // Uses the class named ShowProgressCommand, whose replay calls setEditing with the same
        // flag.
        ShowProgressCommand cmd = new ShowProgressCommand(editing);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setEditing(editing);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setUnit(String message) {
        // Wraps the message in the one-shot command, so a view attaching after a delivered call
        // does not receive it again.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        mViewCommands.beforeApply(cmd);
        Set<NumberFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : mViews) {
            v.setUnit(message);
        }
        mViewCommands.afterApply(cmd);
    }
}
