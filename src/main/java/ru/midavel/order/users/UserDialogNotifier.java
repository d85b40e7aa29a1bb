/*
 * Queues dialog commands for DialogTitleView instances and forwards each to the currently attached
 * views. Each public method wraps its arguments in a nested event, gives it to the inherited
 * command queue, calls the matching method on every attached view and then reports delivery. The
 * visibility flag is kept for replay, while closing, the title text and the role and section pair
 * are delivered once and dropped from the queue after that delivery.
 */
package ru.midavel.order.users;

import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

public class UserDialogNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<DialogTitleView>
        implements DialogTitleView {

    /**
     * Carries no data and replays through closeDialog.
     */
    public class CloseDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogTitleView> {

        CloseDialogEvent() {
            // The close, message and user list events pass com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class. Only the progress
            // event passes com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class.
            super("closeDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final DialogTitleView view) {
            view.closeDialog();
        }
    }

    /**
     * Holds the string given to showDialogTitle and replays through it.
     */
    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogTitleView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogTitleView view) {
            view.showDialogTitle(value);
        }
    }

    /**
     * Only the latest flag stays queued: setDialogVisible(true) followed by
     * setDialogVisible(false) leaves one ProgressEvent holding false.
     */
    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogTitleView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogTitleView view) {
            view.setDialogVisible(value);
        }
    }

    /**
     * Pairs a Role with an EstimateSection so both are passed together to showDialogItem on
     * replay.
     */
    public class UserListDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogTitleView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        UserListDialogEvent(final Role account, final EstimateSection membership) {
            super("showUserListDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogTitleView view) {
            view.showDialogItem(account, membership);
        }
    }

    @Override
    public void setDialogVisible(final boolean visible) {
        final ProgressEvent event = new ProgressEvent(visible);
        // Queuing happens before the null check, so a flag set while no view is attached is still
        // applied when one attaches.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogTitleView e : mViews) {
                e.setDialogVisible(visible);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogItem(final Role account,
                               final EstimateSection membership) {
        final UserListDialogEvent event =
                new UserListDialogEvent(account, membership);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogTitleView e : mViews) {
                e.showDialogItem(account, membership);
            }
            // After delivery the one-execution strategy removes this event, so a later attach does
            // not see the role and section again.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void closeDialog() {
        final CloseDialogEvent event = new CloseDialogEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogTitleView e : mViews) {
                e.closeDialog();
            }
            // If no view was attached this line is skipped, and the close event stays queued until
            // a view attaches and receives it.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogTitle(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogTitleView e : mViews) {
                e.showDialogTitle(message);
            }
            mViewCommands.afterApply(event);
        }
    }
}
