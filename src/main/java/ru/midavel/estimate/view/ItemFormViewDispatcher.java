/*
 * Records SummaryView calls in the Moxy view state and forwards them to every attached view, so a
 * view attached later can be brought up to date. Each public method wraps its arguments in a
 * command, hands it to mViewCommands.beforeApply, calls the same method on all views in mViews and
 * finishes with afterApply. When no view is attached, it returns after beforeApply and leaves the
 * command queued. Most commands use AddToEndSingleStrategy and keep only their latest value,
 * setExpanded clears the queue through SingleStateStrategy, and setTitleVisible is a one-shot
 * command.
 */
package ru.midavel.estimate.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import ru.midavel.estimate.ResourceKind;
import ru.midavel.ui.adapter.AdapterItem;

public class ItemFormViewDispatcher extends MvpViewState<SummaryView> implements SummaryView {

    /**
     * AddToEndSingleStrategy drops a queued command of the same class before adding:
     * showSummary(a) then showSummary(b) leaves one command, and replay calls showSummary(b).
     */
    public class SetTypeCommand extends ViewCommand<SummaryView> {
        public final ResourceKind kind;

        SetTypeCommand(ResourceKind kind) {
            super("setType", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.kind = kind;
        }

        @Override
        public void apply(SummaryView v) {
            v.showSummary(kind);
        }
    }

    /**
     * Holds the BigDecimal total for replay through setTotal; a later setTotal call replaces it in
     * the queue.
     */
    public class SetExtraChargeCommand extends ViewCommand<SummaryView> {
        public final BigDecimal total;

        SetExtraChargeCommand(BigDecimal total) {
            super("setExtraCharge", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.total = total;
        }

        @Override
        public void apply(SummaryView v) {
            v.setTotal(total);
        }
    }

    /**
     * Stores the maximum for replay through setMaximum; each later setMaximum call replaces this
     * command.
     */
    public class SetAmountCommand extends ViewCommand<SummaryView> {
        public final BigDecimal maximum;

        SetAmountCommand(BigDecimal maximum) {
            super("setAmount", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.maximum = maximum;
        }

        @Override
        public void apply(SummaryView v) {
            v.setMaximum(maximum);
        }
    }

    /**
     * The list reference is stored as passed, so any changes the caller makes to that list after
     * the call are what a view attaching later sees on replay through showChoices2.
     */
    public class ShowSuggestionsCommand extends ViewCommand<SummaryView> {
        public final List<? extends AdapterItem> choices;

        ShowSuggestionsCommand(List<? extends AdapterItem> choices) {
            super("showSuggestions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.choices = choices;
        }

        @Override
        public void apply(SummaryView v) {
            v.showChoices2(choices);
        }
    }

    /**
     * Replays setMinimum; together with SetAmountCommand it keeps the latest minimum and maximum,
     * each in its own queue slot because the classes differ.
     */
    public class SetPriceCommand extends ViewCommand<SummaryView> {
        public final BigDecimal minimum;

        SetPriceCommand(BigDecimal minimum) {
            super("setPrice", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.minimum = minimum;
        }

        @Override
        public void apply(SummaryView v) {
            v.setMinimum(minimum);
        }
    }

    /**
     * Keeps the last error string; a null error is stored and replayed like any other value.
     */
    public class SetUnitCommand extends ViewCommand<SummaryView> {
        public final String error;

        SetUnitCommand(String error) {
            super("setUnit", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(SummaryView v) {
            v.setError(error);
        }
    }

    /**
     * Stores the placeholder text; replay through setPlaceholder restores only the latest one.
     */
    public class SetNameCommand extends ViewCommand<SummaryView> {
        public final String placeholder;

        SetNameCommand(String placeholder) {
            super("setName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.placeholder = placeholder;
        }

        @Override
        public void apply(SummaryView v) {
            v.setPlaceholder(placeholder);
        }
    }

    /**
     * Each of the three toggles (active, highlighted, checked) has its own class, so
     * AddToEndSingleStrategy keeps the latest value of each independently: setActive(true),
     * setChecked(false), setActive(false) leaves setChecked(false) followed by setActive(false).
     */
    public class ToggleDirectorySuggestionsRecyclerVisibilityCommand extends ViewCommand<SummaryView> {
        public final boolean active;

        ToggleDirectorySuggestionsRecyclerVisibilityCommand(boolean active) {
            super("toggleDirectorySuggestionsRecyclerVisibility", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.active = active;
        }

        @Override
        public void apply(SummaryView v) {
            v.setActive(active);
        }
    }

    /**
     * Keeps the latest highlighted flag for setHighlighted, independent of the active and checked
     * toggles.
     */
    public class ToggleDirectorySuggestionsButtonCommand extends ViewCommand<SummaryView> {
        public final boolean highlighted;

        ToggleDirectorySuggestionsButtonCommand(boolean highlighted) {
            super("toggleDirectorySuggestionsButton", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.highlighted = highlighted;
        }

        @Override
        public void apply(SummaryView v) {
            v.setHighlighted(highlighted);
        }
    }

    /**
     * Replay calls setChecked with the last checked value stored.
     */
    public class EnableDirectorySuggestionsCommand extends ViewCommand<SummaryView> {
        public final boolean checked;

        EnableDirectorySuggestionsCommand(boolean checked) {
            super("enableDirectorySuggestions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(SummaryView v) {
            v.setChecked(checked);
        }
    }

    /**
     * SingleStateStrategy clears every queued command before adding this one. After setTotal(t),
     * setMinimum(m) and showChoices2(list), a call to setExpanded(true) leaves only that command,
     * so a view attaching next receives setExpanded(true) and none of the earlier values.
     */
    public class OnActionSucceedCommand extends ViewCommand<SummaryView> {
        public final boolean expanded;

        OnActionSucceedCommand(boolean expanded) {
            super("onActionSucceed", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.expanded = expanded;
        }

        @Override
        public void apply(SummaryView v) {
            v.setExpanded(expanded);
        }
    }

    /**
     * Replay calls setSubmitEnabled; under AddToEndSingleStrategy only the last enabled flag is
     * kept.
     */
    public class ShowProgressCommand extends ViewCommand<SummaryView> {
        public final boolean enabled;

        ShowProgressCommand(boolean enabled) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SummaryView v) {
            v.setSubmitEnabled(enabled);
        }
    }

    /**
     * The only one-shot command here: OneExecutionStateStrategy lets afterApply remove it once the
     * attached views have received it, so title and visible reach a later view only if the command
     * was queued while none was attached.
     */
    public class ShowErrorMessageCommand extends ViewCommand<SummaryView> {
        public final String title;
        public final boolean visible;

        ShowErrorMessageCommand(String title, boolean visible) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.title = title;
            this.visible = visible;
        }

        @Override
        public void apply(SummaryView v) {
            v.setTitleVisible(title, visible);
        }
    }

    @Override
    public void setTotal(BigDecimal total) {
        SetExtraChargeCommand cmd = new SetExtraChargeCommand(total);
        // beforeApply comes first so the strategy can update the queue whether or not a view is
        // attached.
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        // Returning here skips afterApply; the command stays queued and is applied when a view
        // attaches.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setTotal(total);
        }
        // afterApply runs only after each attached view has received the total.
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setMinimum(BigDecimal minimum) {
        SetPriceCommand cmd = new SetPriceCommand(minimum);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setMinimum(minimum);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setMaximum(BigDecimal maximum) {
        SetAmountCommand cmd = new SetAmountCommand(maximum);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setMaximum(maximum);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setPlaceholder(String placeholder) {
        SetNameCommand cmd = new SetNameCommand(placeholder);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setPlaceholder(placeholder);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setError(String error) {
        SetUnitCommand cmd = new SetUnitCommand(error);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setError(error);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Because of SingleStateStrategy, this call wipes the queued total, limits, texts and
        // toggles even when no view is attached.
        OnActionSucceedCommand cmd = new OnActionSucceedCommand(expanded);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setExpanded(expanded);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setChecked(boolean checked) {
        EnableDirectorySuggestionsCommand cmd = new EnableDirectorySuggestionsCommand(checked);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setChecked(checked);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        ToggleDirectorySuggestionsButtonCommand cmd = new ToggleDirectorySuggestionsButtonCommand(highlighted);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setHighlighted(highlighted);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setActive(boolean active) {
        // setActive queues its toggle under its own class, so it never displaces the highlighted
        // or checked values.
        ToggleDirectorySuggestionsRecyclerVisibilityCommand cmd = new ToggleDirectorySuggestionsRecyclerVisibilityCommand(active);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setActive(active);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showSummary(ResourceKind kind) {
        // The ResourceKind is kept in the command so replay can pass it to showSummary.
        SetTypeCommand cmd = new SetTypeCommand(kind);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.showSummary(kind);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showChoices2(List<? extends AdapterItem> choices) {
        // Passes the same list to the command and to each view.
        ShowSuggestionsCommand cmd = new ShowSuggestionsCommand(choices);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.showChoices2(choices);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Builds the class named ShowProgressCommand, whose replay calls setSubmitEnabled with the
        // same flag.
        ShowProgressCommand cmd = new ShowProgressCommand(enabled);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setSubmitEnabled(enabled);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setTitleVisible(String title, boolean visible) {
        // Both arguments travel in one command, so replay restores title and visibility together.
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(title, visible);
        mViewCommands.beforeApply(cmd);
        Set<SummaryView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : mViews) {
            v.setTitleVisible(title, visible);
        }
        mViewCommands.afterApply(cmd);
    }
}
