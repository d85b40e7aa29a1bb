/*
 * Mirrors FormFieldView calls into the Moxy view state, so a view that attaches later receives the
 * form state, and forwards each call straight to the views already attached. Every public method
 * wraps its arguments in a command, queues it through mViewCommands.beforeApply, delivers the call
 * to each view in mViews, then calls afterApply. With no view attached, it returns right after
 * queuing. The strategy class chosen for each command decides what replay sees: some calls
 * accumulate, some replace their predecessor, and one clears the whole queue.
 */
package ru.midavel.estimate.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.Set;
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter.GroupRowModel;

public class GroupValuesViewDispatcher extends MvpViewState<FormFieldView> implements FormFieldView {

    /**
     * AddToEndStrategy appends every call without dropping older ones: showFormStatus(a),
     * showFormStatus(b), showFormStatus(c) leave three commands, replayed in that order to a new
     * view.
     */
    public class ShowGroupValuesCommand extends ViewCommand<FormFieldView> {
        public final GroupRowModel values;

        ShowGroupValuesCommand(GroupRowModel values) {
            super("showGroupValues", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.values = values;
        }

        @Override
        public void apply(FormFieldView v) {
            v.showFormStatus(values);
        }
    }

    /**
     * SingleStateStrategy clears the queue before adding this command, so after setRequired(true)
     * a newly attached view is replayed only setRequired(true), not earlier group values or
     * read-only flags.
     */
    public class OnActionSucceedCommand extends ViewCommand<FormFieldView> {
        public final boolean succeeded;

        OnActionSucceedCommand(boolean succeeded) {
            super("onActionSucceed", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.succeeded = succeeded;
        }

        @Override
        public void apply(FormFieldView v) {
            v.setRequired(succeeded);
        }
    }

    /**
     * Also AddToEndStrategy, so every readOnly change stays queued and a new view steps through
     * all of them, ending on the latest value.
     */
    public class ToggleAmountEditableCommand extends ViewCommand<FormFieldView> {
        public final boolean readOnly;

        ToggleAmountEditableCommand(boolean readOnly) {
            super("toggleAmountEditable", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.readOnly = readOnly;
        }

        @Override
        public void apply(FormFieldView v) {
            v.setReadOnly(readOnly);
        }
    }

    /**
     * AddToEndSingleStrategy removes any queued command of this same class before appending:
     * setFormEnabled(true) then setFormEnabled(false) leaves one command, replayed as false.
     */
    public class ShowProgressCommand extends ViewCommand<FormFieldView> {
        public final boolean inProgress;

        ShowProgressCommand(boolean inProgress) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }

        @Override
        public void apply(FormFieldView v) {
            v.setFormEnabled(inProgress);
        }
    }

    /**
     * One-shot: OneExecutionStateStrategy removes it in afterApply, so a message already delivered
     * to an attached view is not shown again when a view attaches later.
     */
    public class ShowErrorMessageCommand extends ViewCommand<FormFieldView> {
        public final String message;
        public final boolean retryable;

        ShowErrorMessageCommand(String message, boolean retryable) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
            this.retryable = retryable;
        }

        @Override
        public void apply(FormFieldView v) {
            v.setFieldValue(message, retryable);
        }
    }

    @Override
    public void showFormStatus(GroupRowModel group) {
        ShowGroupValuesCommand cmd = new ShowGroupValuesCommand(group);
        mViewCommands.beforeApply(cmd);
        Set<FormFieldView> views = mViews;
        // A null or empty view set ends the call before afterApply, keeping the command queued for
        // replay.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : mViews) {
            v.showFormStatus(group);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setRequired(boolean succeeded) {
        OnActionSucceedCommand cmd = new OnActionSucceedCommand(succeeded);
        mViewCommands.beforeApply(cmd);
        Set<FormFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : mViews) {
            v.setRequired(succeeded);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        ToggleAmountEditableCommand cmd = new ToggleAmountEditableCommand(readOnly);
        mViewCommands.beforeApply(cmd);
        Set<FormFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : mViews) {
            v.setReadOnly(readOnly);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setFormEnabled(boolean inProgress) {
        ShowProgressCommand cmd = new ShowProgressCommand(inProgress);
        mViewCommands.beforeApply(cmd);
        Set<FormFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : mViews) {
            v.setFormEnabled(inProgress);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void setFieldValue(String message, boolean retryable) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message, retryable);
        mViewCommands.beforeApply(cmd);
        Set<FormFieldView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (FormFieldView v : mViews) {
            v.setFieldValue(message, retryable);
        }
        mViewCommands.afterApply(cmd);
    }
}
