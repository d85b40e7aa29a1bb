/*
 * Queues commands for DialogListView instances and forwards each to the views currently attached.
 * Each of the seven public methods builds a nested event from its arguments, gives it to the
 * inherited command queue, calls the same method on every attached view and, if any view was
 * attached, reports delivery. Three strategies are mixed: the role, user list and loading flag
 * keep their newest value for replay; the select, deselect and header message events are dropped
 * after one delivery; and the showRemoveUser event clears the whole queue when it is added.
 */
package ru.midavel.order.users;

import java.util.List;

import ru.midavel.data.User;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

public class UserRoleNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<DialogListView>
        implements DialogListView {

    /**
     * Tagged setRole and replays the stored Role through removeDialogItem.
     */
    public class RoleEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The user role.
         */
        public final Role account;

        RoleEvent(final Role account) {
            super("setRole", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.account = account;
        }

        @Override
        public void apply(final DialogListView view) {
            view.removeDialogItem(account);
        }
    }

    /**
     * Keeps the List reference given to replaceDialogItems and replays it through
     * replaceDialogItems.
     */
    public class SetUsersEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The user instances.
         */
        public final List<User> users;

        SetUsersEvent(final List<User> users) {
            super("setUsers", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.users = users;
        }

        @Override
        public void apply(final DialogListView view) {
            view.replaceDialogItems(users);
        }
    }

    /**
     * Tagged showAddUserFromList; replays through selectDialogItem with the stored Role and
     * EstimateSection.
     */
    public class AddUserFromListEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        AddUserFromListEvent(final Role account,
                             final EstimateSection membership) {
            super("showAddUserFromList", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogListView view) {
            view.selectDialogItem(account, membership);
        }
    }

    /**
     * Tagged showAddUserByEmail; replays through deselectDialogItem.
     */
    public class AddUserByEmailEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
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
            super("showAddUserByEmail", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogListView view) {
            view.deselectDialogItem(account, membership);
        }
    }

    /**
     * Carries a User together with a Role and an EstimateSection and replays all three through
     * showDialogEntry.
     */
    public class RemoveUserEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The user to be removed.
         */
        public final User user;

        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        RemoveUserEvent(final User user, final Role account,
                        final EstimateSection membership) {
            // The single-state strategy empties the queue before adding this event, so any queued
            // role, user list, loading flag or pending one-execution event is discarded at this
            // point.
            super("showRemoveUser", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.user = user;
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogListView view) {
            view.showDialogEntry(user, account, membership);
        }
    }

    /**
     * Replays the stored flag through setDialogLoading.
     */
    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogListView view) {
            view.setDialogLoading(value);
        }
    }

    /**
     * Replays the stored string through showDialogHeader.
     */
    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogListView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogListView view) {
            view.showDialogHeader(value);
        }
    }

    @Override
    public void removeDialogItem(final Role account) {
        final RoleEvent event = new RoleEvent(account);
        // Queuing first means a role set while no view is attached is still applied once a view
        // attaches.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.removeDialogItem(account);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void replaceDialogItems(final List<User> users) {
        final SetUsersEvent event = new SetUsersEvent(users);
        // A second replaceDialogItems call replaces the queued list: after lists of two and then
        // five users, only the five-user event is replayed.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.replaceDialogItems(users);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void selectDialogItem(final Role account,
                                 final EstimateSection membership) {
        final AddUserFromListEvent event =
                new AddUserFromListEvent(account, membership);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.selectDialogItem(account, membership);
            }
            // Removes the one-execution event once the attached views have handled it; with no
            // view attached it stays queued instead.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void deselectDialogItem(final Role account,
                                   final EstimateSection membership) {
        final AddUserByEmailEvent event =
                new AddUserByEmailEvent(account, membership);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.deselectDialogItem(account, membership);
            }
            // Same removal as in selectDialogItem, so a reattached view is not sent
            // deselectDialogItem again.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogEntry(final User user, final Role account,
                                final EstimateSection membership) {
        final RemoveUserEvent event =
                new RemoveUserEvent(user, account, membership);
        // Example: removeDialogItem, then setDialogLoading(true), then showDialogEntry leaves only
        // this RemoveUserEvent queued.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.showDialogEntry(user, account, membership);
            }
            // afterApply does not remove a single-state event, so showDialogEntry is replayed to
            // views that attach later until another event clears it.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setDialogLoading(final boolean loading) {
        final ProgressEvent event = new ProgressEvent(loading);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.setDialogLoading(loading);
            }
            // The loading flag stays queued after delivery, so a reattached view shows the current
            // state.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogHeader(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogListView e : mViews) {
                e.showDialogHeader(message);
            }
            // The header message leaves the queue after delivery.
            mViewCommands.afterApply(event);
        }
    }
}
