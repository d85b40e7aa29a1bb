/*
 * Queues user list commands for DialogMessageView instances and forwards each to the currently
 * attached views. Every public method follows the same order: build a nested event from its
 * arguments, let the inherited command queue apply the event's strategy, call the same method on
 * each attached view, and, only if a view was attached, report delivery. The user list and the
 * enabled flag stay queued as their newest values for replay, while the two role and section
 * navigations and the message are dropped once delivered.
 */
package ru.midavel.order.users;

import java.util.List;

import ru.midavel.data.User;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

public class UserListNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<DialogMessageView>
        implements DialogMessageView {

    /**
     * Tagged goToAddUserByEmail and replays its Role and EstimateSection through
     * confirmDialogItem.
     */
    public class AddUserByEmailEvent
            extends com.arellomobile.mvp.viewstate.ViewCommand<DialogMessageView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        AddUserByEmailEvent(final Role account,
                            final EstimateSection membership) {
            super("goToAddUserByEmail", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogMessageView view) {
            view.confirmDialogItem(account, membership);
        }
    }

    /**
     * Tagged goBackToUserListDialog and replays its Role and EstimateSection through
     * openDialogItem.
     */
    public class GoBackEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogMessageView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        GoBackEvent(final Role account, final EstimateSection membership) {
            super("goBackToUserListDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogMessageView view) {
            view.openDialogItem(account, membership);
        }
    }

    /**
     * Keeps the List reference given to showDialogItems, not a copy, and hands it to
     * showDialogItems on replay.
     */
    public class SetUsersEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogMessageView> {
        /**
         * The user instances.
         */
        public final List<User> users;

        SetUsersEvent(final List<User> users) {
            // Only the users and progress events pass com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class. The rest pass
            // com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class.
            super("setUsers", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.users = users;
        }

        @Override
        public void apply(final DialogMessageView view) {
            view.showDialogItems(users);
        }
    }

    /**
     * Replays the stored string through showDialogMessage.
     */
    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogMessageView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogMessageView view) {
            view.showDialogMessage(value);
        }
    }

    /**
     * Replays the stored flag through setDialogEnabled; a newer flag replaces the queued one.
     */
    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogMessageView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogMessageView view) {
            view.setDialogEnabled(value);
        }
    }

    @Override
    public void setDialogEnabled(final boolean enabled) {
        final ProgressEvent event = new ProgressEvent(enabled);
        // beforeApply runs even with no view attached, so the flag is not lost while the dialog
        // view is detached.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogMessageView e : mViews) {
                e.setDialogEnabled(enabled);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogItems(final List<User> users) {
        // Calling showDialogItems twice, first with a list of three users and then with an empty
        // list, leaves one SetUsersEvent holding the empty list.
        final SetUsersEvent event = new SetUsersEvent(users);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogMessageView e : mViews) {
                e.showDialogItems(users);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void openDialogItem(final Role account,
                               final EstimateSection membership) {
        final GoBackEvent event = new GoBackEvent(account, membership);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogMessageView e : mViews) {
                e.openDialogItem(account, membership);
            }
            // For a one-execution event this removes it from the queue, so the navigation is not
            // repeated when a view reattaches.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void confirmDialogItem(final Role account,
                                  final EstimateSection membership) {
        final AddUserByEmailEvent event =
                new AddUserByEmailEvent(account, membership);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogMessageView e : mViews) {
                e.confirmDialogItem(account, membership);
            }
            // Skipped when no view is attached, which leaves the event queued for the next view
            // that attaches.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogMessage(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogMessageView e : mViews) {
                e.showDialogMessage(message);
            }
            // The message leaves the queue here after being shown to the attached views.
            mViewCommands.afterApply(event);
        }
    }
}
