package ru.midavel.estimate.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.util.Set;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter.GroupRowModel;

/**
 * Implements FormFieldView by wrapping each call in a command object and forwarding the call to
 * every view in the set b. Every public method here keeps the same order: a.b(cmd) first, then the
 * null/empty check on b, then the forwarding loop, then a.a(cmd).
 */
public class GroupValuesViewDispatcher extends a_2<FormFieldView> implements FormFieldView {

    /**
     * Holds the GroupRowModel reference it was given, not a copy. Replaying it calls
     * showFormStatus with that same instance, and a null model is passed on unchanged.
     */
    public class ShowGroupValuesCommand extends b_2<FormFieldView> {
        public final GroupRowModel values;

        ShowGroupValuesCommand(GroupRowModel values) {
            super("showGroupValues", c.d.a.l.d.b_2.class);
            this.values = values;
        }

        @Override
        public void a(FormFieldView v) {
            v.showFormStatus(values);
        }
    }

    public class OnActionSucceedCommand extends b_2<FormFieldView> {
        public final boolean succeeded;

        OnActionSucceedCommand(boolean succeeded) {
            super("onActionSucceed", c.d.a.l.d.d_2.class);
            this.succeeded = succeeded;
        }

        @Override
        public void a(FormFieldView v) {
            // Replay passes the stored flag, named succeeded, straight through as the argument to
            // setRequired.
            v.setRequired(succeeded);
        }
    }

    public class ToggleAmountEditableCommand extends b_2<FormFieldView> {
        public final boolean editable;

        ToggleAmountEditableCommand(boolean editable) {
            super("toggleAmountEditable", c.d.a.l.d.b_2.class);
            this.editable = editable;
        }

        @Override
        public void a(FormFieldView v) {
            // The stored flag goes to setReadOnly as is; it is not inverted.
            v.setReadOnly(editable);
        }
    }

    public class ShowProgressCommand extends b_2<FormFieldView> {
        public final boolean inProgress;

        ShowProgressCommand(boolean inProgress) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.inProgress = inProgress;
        }

        @Override
        public void a(FormFieldView v) {
            // The stored flag goes to setFormEnabled as is, with no translation between progress
            // and enabled state.
            v.setFormEnabled(inProgress);
        }
    }

    public class ShowErrorMessageCommand extends b_2<FormFieldView> {
        public final String message;
        public final boolean retryable;

        ShowErrorMessageCommand(String message, boolean retryable) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
            this.retryable = retryable;
        }

        @Override
        public void a(FormFieldView v) {
            v.setFieldValue(message, retryable);
        }
    }

    @Override
    public void showFormStatus(GroupRowModel group) {
        ShowGroupValuesCommand cmd = new ShowGroupValuesCommand(group);
        // This runs before the view check, so a.b sees the command even when no view is attached.
        a.b(cmd);
        Set<FormFieldView> views = b;
        // With a null or empty view set the method returns here, and a.a is never called for this
        // command.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : b) {
            v.showFormStatus(group);
        }
        // This line is reached only after every attached view has taken the call. If a view
        // throws, a.a is skipped.
        a.a(cmd);
    }

    @Override
    public void setRequired(boolean succeeded) {
        OnActionSucceedCommand cmd = new OnActionSucceedCommand(succeeded);
        a.b(cmd);
        Set<FormFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : b) {
            v.setRequired(succeeded);
        }
        a.a(cmd);
    }

    @Override
    public void setReadOnly(boolean editable) {
        ToggleAmountEditableCommand cmd = new ToggleAmountEditableCommand(editable);
        a.b(cmd);
        Set<FormFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : b) {
            v.setReadOnly(editable);
        }
        a.a(cmd);
    }

    @Override
    public void setFormEnabled(boolean inProgress) {
        ShowProgressCommand cmd = new ShowProgressCommand(inProgress);
        a.b(cmd);
        Set<FormFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : b) {
            v.setFormEnabled(inProgress);
        }
        a.a(cmd);
    }

    @Override
    public void setFieldValue(String message, boolean retryable) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message, retryable);
        a.b(cmd);
        Set<FormFieldView> views = b;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : b) {
            v.setFieldValue(message, retryable);
        }
        a.a(cmd);
    }
}
