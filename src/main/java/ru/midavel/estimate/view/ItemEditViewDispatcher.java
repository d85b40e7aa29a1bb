package ru.midavel.estimate.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.util.Set;

/**
 * Implements NumberFieldView with the same order as the other dispatchers: a.b(cmd), the view
 * check, forwarding, then a.a(cmd).
 */
public class ItemEditViewDispatcher extends a_2<NumberFieldView> implements NumberFieldView {

    public class SetPriceCommand extends b_2<NumberFieldView> {
        /**
         * The float is stored unchanged. NaN and the infinities are forwarded like any other
         * value.
         */
        public final float scale;

        SetPriceCommand(float scale) {
            super("setPrice", c.d.a.l.d.a_2.class);
            this.scale = scale;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setScale(scale);
        }
    }

    public class SetAmountCommand extends b_2<NumberFieldView> {
        public final float offset;

        SetAmountCommand(float offset) {
            super("setAmount", c.d.a.l.d.a_2.class);
            this.offset = offset;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setOffset(offset);
        }
    }

    public class SetDateCommand extends b_2<NumberFieldView> {
        public final String suffix;

        SetDateCommand(String suffix) {
            super("setDate", c.d.a.l.d.a_2.class);
            this.suffix = suffix;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setSuffix(suffix);
        }
    }

    /**
     * Replay calls setUnit with the stored string. This command passes c.d.a.l.d.c_2.class, where
     * most commands here pass a_2.
     */
    public class ShowErrorMessageCommand extends b_2<NumberFieldView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setUnit(message);
        }
    }

    public class ShowProgressCommand extends b_2<NumberFieldView> {
        public final boolean editing;

        ShowProgressCommand(boolean editing) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.editing = editing;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setEditing(editing);
        }
    }

    /**
     * This is the only command here with no payload, and it passes c.d.a.l.d.d_2.class to its
     * superclass. Replay calls reset.
     */
    public class OnCreatedCommand extends b_2<NumberFieldView> {
        OnCreatedCommand() {
            super("onCreated", c.d.a.l.d.d_2.class);
        }

        @Override
        public void a(NumberFieldView v) {
            v.reset();
        }
    }

    public class SetUnitCommand extends b_2<NumberFieldView> {
        public final String helpText;

        SetUnitCommand(String helpText) {
            super("setUnit", c.d.a.l.d.a_2.class);
            this.helpText = helpText;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setHelpText(helpText);
        }
    }

    public class SetNameCommand extends b_2<NumberFieldView> {
        public final String label;

        SetNameCommand(String label) {
            super("setName", c.d.a.l.d.a_2.class);
            this.label = label;
        }

        @Override
        public void a(NumberFieldView v) {
            v.setLabel(label);
        }
    }

    @Override
    public void reset() {
        OnCreatedCommand cmd = new OnCreatedCommand();
        a.b(cmd);
        Set<NumberFieldView> views = b;
        // An empty or null view set returns before the loop, so a.a is not reached for reset.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.reset();
        }
        a.a(cmd);
    }

    @Override
    public void setScale(float scale) {
        // The string given to the superclass does not match the method. The command in this method
        // forwards setScale.
        SetPriceCommand cmd = new SetPriceCommand(scale);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setScale(scale);
        }
        a.a(cmd);
    }

    @Override
    public void setOffset(float offset) {
        // The command built here carries setOffset, despite its class name.
        SetAmountCommand cmd = new SetAmountCommand(offset);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setOffset(offset);
        }
        a.a(cmd);
    }

    @Override
    public void setLabel(String label) {
        SetNameCommand cmd = new SetNameCommand(label);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setLabel(label);
        }
        a.a(cmd);
    }

    @Override
    public void setHelpText(String helpText) {
        SetUnitCommand cmd = new SetUnitCommand(helpText);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setHelpText(helpText);
        }
        a.a(cmd);
    }

    @Override
    public void setSuffix(String suffix) {
        SetDateCommand cmd = new SetDateCommand(suffix);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setSuffix(suffix);
        }
        a.a(cmd);
    }

    @Override
    public void setEditing(boolean editing) {
        ShowProgressCommand cmd = new ShowProgressCommand(editing);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setEditing(editing);
        }
        a.a(cmd);
    }

    @Override
    public void setUnit(String message) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        a.b(cmd);
        Set<NumberFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (NumberFieldView v : b) {
            v.setUnit(message);
        }
        a.a(cmd);
    }
}
