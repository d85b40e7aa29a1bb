package ru.midavel.order.users;

import java.util.List;

import ru.midavel.data.model.User;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

/**
 * Relays DialogListView calls. Each becomes an event for a.b, is repeated on each view in b, and
 * reaches a.a only when b has views.
 */
public class UserRoleNotifier extends c.d.a.l.a_2<DialogListView>
        implements DialogListView {

    /**
     * Carries only the role, and is replayed through removeDialogItem under the tag "setRole".
     */
    public class RoleEvent extends c.d.a.l.b_2<DialogListView> {
        /**
         * The user role.
         */
        public final Role account;

        RoleEvent(final Role account) {
            super("setRole", c.d.a.l.d.a_2.class);
            this.account = account;
        }

        @Override
        public void a(final DialogListView view) {
            view.removeDialogItem(account);
        }
    }

    public class SetUsersEvent extends c.d.a.l.b_2<DialogListView> {
        /**
         * The user instances.
         */
        public final List<User> users;

        /**
         * The constructor keeps the caller's list, so changes made to it after the call are
         * visible on replay.
         */
        SetUsersEvent(final List<User> users) {
            super("setUsers", c.d.a.l.d.a_2.class);
            this.users = users;
        }

        @Override
        public void a(final DialogListView view) {
            view.replaceDialogItems(users);
        }
    }

    /**
     * Built from the same two values as AddUserByEmailEvent. This one has the tag
     * "showAddUserFromList" and replays selectDialogItem.
     */
    public class AddUserFromListEvent extends c.d.a.l.b_2<DialogListView> {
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
            super("showAddUserFromList", c.d.a.l.d.c_2.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void a(final DialogListView view) {
            view.selectDialogItem(account, membership);
        }
    }

    /**
     * This one has the tag "showAddUserByEmail" and replays deselectDialogItem.
     */
    public class AddUserByEmailEvent extends c.d.a.l.b_2<DialogListView> {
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
            super("showAddUserByEmail", c.d.a.l.d.c_2.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void a(final DialogListView view) {
            view.deselectDialogItem(account, membership);
        }
    }

    /**
     * This is the only event here with three values, and the only one passing c.d.a.l.d.d_2.class.
     */
    public class RemoveUserEvent extends c.d.a.l.b_2<DialogListView> {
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
            super("showRemoveUser", c.d.a.l.d.d_2.class);
            this.user = user;
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void a(final DialogListView view) {
            // Values go back in constructor order: user, account, membership.
            view.showDialogEntry(user, account, membership);
        }
    }

    public class ProgressEvent extends c.d.a.l.b_2<DialogListView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            // The users and progress events pass c.d.a.l.d.a_2.class. The list, email, role and
            // error events differ as written.
            super("showProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogListView view) {
            view.setDialogLoading(value);
        }
    }

    public class ErrorMessageEvent extends c.d.a.l.b_2<DialogListView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogListView view) {
            view.showDialogHeader(value);
        }
    }

    @Override
    public void removeDialogItem(final Role account) {
        final RoleEvent event = new RoleEvent(account);
        // Reached before any view is touched, and also when b is null or empty.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.removeDialogItem(account);
            }
            // Not reached if b is null or empty, or if removeDialogItem throws on any view.
            a.a(event);
        }
    }

    @Override
    public void replaceDialogItems(final List<User> users) {
        final SetUsersEvent event = new SetUsersEvent(users);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.replaceDialogItems(users);
            }
            a.a(event);
        }
    }

    @Override
    public void selectDialogItem(final Role account,
                                 final EstimateSection membership) {
        final AddUserFromListEvent event =
                new AddUserFromListEvent(account, membership);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.selectDialogItem(account, membership);
            }
            a.a(event);
        }
    }

    @Override
    public void deselectDialogItem(final Role account,
                                   final EstimateSection membership) {
        final AddUserByEmailEvent event =
                new AddUserByEmailEvent(account, membership);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.deselectDialogItem(account, membership);
            }
            a.a(event);
        }
    }

    @Override
    public void showDialogEntry(final User user, final Role account,
                                final EstimateSection membership) {
        final RemoveUserEvent event =
                new RemoveUserEvent(user, account, membership);
        // a.b gets all three values even when no view is attached.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.showDialogEntry(user, account, membership);
            }
            // Only reached after every view received the entry. A throwing view stops the loop and
            // skips a.a.
            a.a(event);
        }
    }

    @Override
    public void setDialogLoading(final boolean loading) {
        final ProgressEvent event = new ProgressEvent(loading);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.setDialogLoading(loading);
            }
            a.a(event);
        }
    }

    @Override
    public void showDialogHeader(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogListView e : b) {
                e.showDialogHeader(message);
            }
            a.a(event);
        }
    }
}
