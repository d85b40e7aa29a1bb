package ru.midavel.order.users;

import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

/**
 * Relays DialogTitleView calls. Each becomes an event for a.b, is repeated on each view in b, and
 * reaches a.a only when b has views.
 */
public class UserDialogNotifier extends c.d.a.l.a_2<DialogTitleView>
        implements DialogTitleView {

    public class CloseDialogEvent extends c.d.a.l.b_2<DialogTitleView> {

        CloseDialogEvent() {
            // The close, message and user list events pass c.d.a.l.d.c_2.class. Only the progress
            // event passes c.d.a.l.d.a_2.class.
            super("closeDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final DialogTitleView view) {
            view.closeDialog();
        }
    }

    public class ErrorMessageEvent extends c.d.a.l.b_2<DialogTitleView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogTitleView view) {
            view.showDialogTitle(value);
        }
    }

    public class ProgressEvent extends c.d.a.l.b_2<DialogTitleView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DialogTitleView view) {
            // The progress flag is replayed through setDialogVisible.
            view.setDialogVisible(value);
        }
    }

    public class UserListDialogEvent extends c.d.a.l.b_2<DialogTitleView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        /**
         * Both values are kept as given, null included. They are handed back to showDialogItem in
         * the same order.
         */
        UserListDialogEvent(final Role account, final EstimateSection membership) {
            super("showUserListDialog", c.d.a.l.d.c_2.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void a(final DialogTitleView view) {
            view.showDialogItem(account, membership);
        }
    }

    @Override
    public void setDialogVisible(final boolean visible) {
        final ProgressEvent event = new ProgressEvent(visible);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogTitleView e : b) {
                e.setDialogVisible(visible);
            }
            a.a(event);
        }
    }

    @Override
    public void showDialogItem(final Role account,
                               final EstimateSection membership) {
        final UserListDialogEvent event =
                new UserListDialogEvent(account, membership);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogTitleView e : b) {
                e.showDialogItem(account, membership);
            }
            a.a(event);
        }
    }

    @Override
    public void closeDialog() {
        final CloseDialogEvent event = new CloseDialogEvent();
        // a.b sees the close event even when no view is attached.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogTitleView e : b) {
                e.closeDialog();
            }
            // Skipped when b is null or empty, or when closeDialog throws on any view.
            a.a(event);
        }
    }

    @Override
    public void showDialogTitle(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DialogTitleView e : b) {
                e.showDialogTitle(message);
            }
            a.a(event);
        }
    }
}
