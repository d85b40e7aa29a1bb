package ru.midavel.order.users;

import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

/**
 * Relays DialogHintView calls. Each becomes an event for a.b, is repeated on each view in b, and
 * reaches a.a only when b has views.
 */
public class UserNameNotifier extends c.d.a.l.a_2<DialogHintView>
        implements DialogHintView {

    public class GoToUserListEvent extends c.d.a.l.b_2<DialogHintView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        GoToUserListEvent(final Role account,
                          final EstimateSection membership) {
            // This event and the error event pass c.d.a.l.d.d_2.class. The name and progress
            // events pass c.d.a.l.d.a_2.class.
            super("goToUserList", c.d.a.l.d.d_2.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void a(final DialogHintView view) {
            // The role and section come back in constructor order.
            view.updateDialogItem(account, membership);
        }
    }

    public class UserNameEvent extends c.d.a.l.b_2<DialogHintView> {
        /**
         * The user name.
         */
        public final String value;

        UserNameEvent(final String value) {
            // The name is stored as given, null included.
            super("setUserName", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogHintView view) {
            view.showDialogFooter(value);
        }
    }

    public class ErrorMessageEvent extends c.d.a.l.b_2<DialogHintView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", c.d.a.l.d.d_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogHintView view) {
            view.showDialogHint(value);
        }
    }

    public class ProgressEvent extends c.d.a.l.b_2<DialogHintView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogHintView view) {
            // The progress flag is replayed through setDialogBusy.
            view.setDialogBusy(value);
        }
    }

    @Override
    public void setDialogBusy(final boolean busy) {
        final ProgressEvent event = new ProgressEvent(busy);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogHintView e : b) {
                e.setDialogBusy(busy);
            }
            a.a(event);
        }
    }

    @Override
    public void updateDialogItem(final Role account,
                                 final EstimateSection membership) {
        final GoToUserListEvent event =
                new GoToUserListEvent(account, membership);
        // Reached before any view sees the call, and also when b is null or empty.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogHintView e : b) {
                e.updateDialogItem(account, membership);
            }
            // Skipped when b is null or empty, or when any view throws.
            a.a(event);
        }
    }

    @Override
    public void showDialogFooter(final String name) {
        final UserNameEvent event = new UserNameEvent(name);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogHintView e : b) {
                e.showDialogFooter(name);
            }
            a.a(event);
        }
    }

    @Override
    public void showDialogHint(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogHintView e : b) {
                e.showDialogHint(message);
            }
            a.a(event);
        }
    }
}
