package ru.midavel.estimate.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import ru.midavel.estimate.ResourceKind;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * Implements SummaryView with the same per-call order as the other dispatchers. Each of the
 * thirteen methods builds its own command, passes it to a.b, forwards the call to each view in b,
 * and only then passes it to a.a.
 */
public class ItemFormViewDispatcher extends a_2<SummaryView> implements SummaryView {

    public class SetTypeCommand extends b_2<SummaryView> {
        public final ResourceKind kind;

        SetTypeCommand(ResourceKind kind) {
            super("setType", c.d.a.l.d.a_2.class);
            this.kind = kind;
        }

        @Override
        public void a(SummaryView v) {
            v.showSummary(kind);
        }
    }

    /**
     * The string given to the superclass differs from the method name. Replay calls setTotal, so
     * trace by the method in a(), not by this string.
     */
    public class SetExtraChargeCommand extends b_2<SummaryView> {
        /**
         * The BigDecimal is stored as given, including null, and reaches setTotal unchanged.
         */
        public final BigDecimal total;

        SetExtraChargeCommand(BigDecimal total) {
            super("setExtraCharge", c.d.a.l.d.a_2.class);
            this.total = total;
        }

        @Override
        public void a(SummaryView v) {
            v.setTotal(total);
        }
    }

    public class SetAmountCommand extends b_2<SummaryView> {
        public final BigDecimal maximum;

        SetAmountCommand(BigDecimal maximum) {
            super("setAmount", c.d.a.l.d.a_2.class);
            this.maximum = maximum;
        }

        @Override
        public void a(SummaryView v) {
            v.setMaximum(maximum);
        }
    }

    /**
     * Keeps the caller's list reference, not a copy. Changes made to that list after this call are
     * visible through this command.
     */
    public class ShowSuggestionsCommand extends b_2<SummaryView> {
        public final List<? extends AdapterItem> choices;

        ShowSuggestionsCommand(List<? extends AdapterItem> choices) {
            super("showSuggestions", c.d.a.l.d.a_2.class);
            this.choices = choices;
        }

        @Override
        public void a(SummaryView v) {
            // Replay calls showChoices2 with the stored list.
            v.showChoices2(choices);
        }
    }

    public class SetPriceCommand extends b_2<SummaryView> {
        public final BigDecimal minimum;

        SetPriceCommand(BigDecimal minimum) {
            super("setPrice", c.d.a.l.d.a_2.class);
            this.minimum = minimum;
        }

        @Override
        public void a(SummaryView v) {
            v.setMinimum(minimum);
        }
    }

    public class SetUnitCommand extends b_2<SummaryView> {
        public final String error;

        SetUnitCommand(String error) {
            super("setUnit", c.d.a.l.d.a_2.class);
            this.error = error;
        }

        @Override
        public void a(SummaryView v) {
            v.setError(error);
        }
    }

    public class SetNameCommand extends b_2<SummaryView> {
        public final String placeholder;

        SetNameCommand(String placeholder) {
            super("setName", c.d.a.l.d.a_2.class);
            this.placeholder = placeholder;
        }

        @Override
        public void a(SummaryView v) {
            v.setPlaceholder(placeholder);
        }
    }

    public class ToggleDirectorySuggestionsRecyclerVisibilityCommand extends b_2<SummaryView> {
        public final boolean active;

        ToggleDirectorySuggestionsRecyclerVisibilityCommand(boolean active) {
            super("toggleDirectorySuggestionsRecyclerVisibility", c.d.a.l.d.a_2.class);
            this.active = active;
        }

        @Override
        public void a(SummaryView v) {
            v.setActive(active);
        }
    }

    public class ToggleDirectorySuggestionsButtonCommand extends b_2<SummaryView> {
        public final boolean highlighted;

        ToggleDirectorySuggestionsButtonCommand(boolean highlighted) {
            super("toggleDirectorySuggestionsButton", c.d.a.l.d.a_2.class);
            this.highlighted = highlighted;
        }

        @Override
        public void a(SummaryView v) {
            v.setHighlighted(highlighted);
        }
    }

    public class EnableDirectorySuggestionsCommand extends b_2<SummaryView> {
        public final boolean checked;

        EnableDirectorySuggestionsCommand(boolean checked) {
            super("enableDirectorySuggestions", c.d.a.l.d.a_2.class);
            this.checked = checked;
        }

        @Override
        public void a(SummaryView v) {
            v.setChecked(checked);
        }
    }

    /**
     * Unlike the other commands in this class, this one passes c.d.a.l.d.d_2.class to its
     * superclass. Replay calls setExpanded.
     */
    public class OnActionSucceedCommand extends b_2<SummaryView> {
        public final boolean expanded;

        OnActionSucceedCommand(boolean expanded) {
            super("onActionSucceed", c.d.a.l.d.d_2.class);
            this.expanded = expanded;
        }

        @Override
        public void a(SummaryView v) {
            v.setExpanded(expanded);
        }
    }

    public class ShowProgressCommand extends b_2<SummaryView> {
        public final boolean enabled;

        ShowProgressCommand(boolean enabled) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(SummaryView v) {
            v.setSubmitEnabled(enabled);
        }
    }

    /**
     * This command passes c.d.a.l.d.c_2.class to its superclass, and it is the only two-value
     * command in this class. Title and flag go to setTitleVisible in the same order they were
     * stored.
     */
    public class ShowErrorMessageCommand extends b_2<SummaryView> {
        public final String title;
        public final boolean visible;

        ShowErrorMessageCommand(String title, boolean visible) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.title = title;
            this.visible = visible;
        }

        @Override
        public void a(SummaryView v) {
            v.setTitleVisible(title, visible);
        }
    }

    /**
     * Forwards only when at least one view is attached. a.b is called for every invocation, but
     * a.a only when the view set is non-empty.
     */
    @Override
    public void setTotal(BigDecimal total) {
        SetExtraChargeCommand cmd = new SetExtraChargeCommand(total);
        // Called before the view check, so the command is handed to a.b even with no views.
        a.b(cmd);
        Set<SummaryView> views = b;
        // A null or empty set ends the method here, so no view sees the value and a.a is not
        // called.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setTotal(total);
        }
        // Reached only if no view threw while taking setTotal.
        a.a(cmd);
    }

    @Override
    public void setMinimum(BigDecimal minimum) {
        SetPriceCommand cmd = new SetPriceCommand(minimum);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setMinimum(minimum);
        }
        a.a(cmd);
    }

    @Override
    public void setMaximum(BigDecimal maximum) {
        SetAmountCommand cmd = new SetAmountCommand(maximum);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setMaximum(maximum);
        }
        a.a(cmd);
    }

    @Override
    public void setPlaceholder(String placeholder) {
        SetNameCommand cmd = new SetNameCommand(placeholder);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setPlaceholder(placeholder);
        }
        a.a(cmd);
    }

    @Override
    public void setError(String error) {
        SetUnitCommand cmd = new SetUnitCommand(error);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setError(error);
        }
        a.a(cmd);
    }

    @Override
    public void setExpanded(boolean expanded) {
        OnActionSucceedCommand cmd = new OnActionSucceedCommand(expanded);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setExpanded(expanded);
        }
        a.a(cmd);
    }

    @Override
    public void setChecked(boolean checked) {
        EnableDirectorySuggestionsCommand cmd = new EnableDirectorySuggestionsCommand(checked);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setChecked(checked);
        }
        a.a(cmd);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        ToggleDirectorySuggestionsButtonCommand cmd = new ToggleDirectorySuggestionsButtonCommand(highlighted);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setHighlighted(highlighted);
        }
        a.a(cmd);
    }

    @Override
    public void setActive(boolean active) {
        ToggleDirectorySuggestionsRecyclerVisibilityCommand cmd = new ToggleDirectorySuggestionsRecyclerVisibilityCommand(active);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setActive(active);
        }
        a.a(cmd);
    }

    @Override
    public void showSummary(ResourceKind kind) {
        SetTypeCommand cmd = new SetTypeCommand(kind);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.showSummary(kind);
        }
        a.a(cmd);
    }

    @Override
    public void showChoices2(List<? extends AdapterItem> choices) {
        ShowSuggestionsCommand cmd = new ShowSuggestionsCommand(choices);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.showChoices2(choices);
        }
        a.a(cmd);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        ShowProgressCommand cmd = new ShowProgressCommand(enabled);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setSubmitEnabled(enabled);
        }
        a.a(cmd);
    }

    @Override
    public void setTitleVisible(String title, boolean visible) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(title, visible);
        a.b(cmd);
        Set<SummaryView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (SummaryView v : b) {
            v.setTitleVisible(title, visible);
        }
        a.a(cmd);
    }
}
