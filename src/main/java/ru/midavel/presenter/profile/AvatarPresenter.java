package ru.midavel.presenter.profile;

import ru.midavel.data.User;

/**
 * Wraps every view call in a command and forwards it to all attached views.
 */
public class AvatarPresenter extends c.d.a.l.a_2<AvatarView> implements AvatarView {

    @Override
    public void showAvatarChangeMessage() {
        // a.b gets the command before b is checked. Each view in b is then called, and a.a gets
        // the same command only if at least one view was present.
        AvatarMessageEvent avatarMessageEvent = new AvatarMessageEvent();
        a.b(avatarMessageEvent);
        if (b == null || b.isEmpty()) return;
        for (AvatarView view : b) {
            view.showAvatarChangeMessage();
        }
        a.a(avatarMessageEvent);
    }

    @Override
    public void showProgress(boolean inProgress) {
        ProgressEvent progressEvent = new ProgressEvent(inProgress);
        a.b(progressEvent);
        if (b == null || b.isEmpty()) return;
        for (AvatarView view : b) {
            view.showProgress(inProgress);
        }
        a.a(progressEvent);
    }

    @Override
    public void showUserData(User userData) {
        // userData is stored in the command as given, not copied, and passed to each view
        // unchanged.
        UserDataEvent userDataEvent = new UserDataEvent(userData);
        a.b(userDataEvent);
        if (b == null || b.isEmpty()) return;
        for (AvatarView view : b) {
            view.showUserData(userData);
        }
        a.a(userDataEvent);
    }

    @Override
    public void showPasswordChangeSnack() {
        PasswordSnackEvent passwordSnackEvent = new PasswordSnackEvent();
        a.b(passwordSnackEvent);
        if (b == null || b.isEmpty()) return;
        for (AvatarView view : b) {
            view.showPasswordChangeSnack();
        }
        a.a(passwordSnackEvent);
    }

    @Override
    public void showAvatarChangeError() {
        AvatarErrorEvent avatarErrorEvent = new AvatarErrorEvent();
        a.b(avatarErrorEvent);
        if (b == null || b.isEmpty()) return;
        for (AvatarView view : b) {
            view.showAvatarChangeError();
        }
        a.a(avatarErrorEvent);
    }



    /**
     * The three commands without fields pass c.d.a.l.d.c_2. UserDataEvent and ProgressEvent, which
     * carry a value, pass c.d.a.l.d.a_2.
     */
    public class AvatarErrorEvent extends c.d.a.l.b_2<AvatarView> {
        AvatarErrorEvent() {
            super("showAvatarChangeError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(AvatarView view) {
            view.showAvatarChangeError();
        }
    }

    public class AvatarMessageEvent extends c.d.a.l.b_2<AvatarView> {
        AvatarMessageEvent() {
            super("showAvatarChangeMessage", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(AvatarView view) {
            view.showAvatarChangeMessage();
        }
    }

    public class PasswordSnackEvent extends c.d.a.l.b_2<AvatarView> {
        PasswordSnackEvent() {
            super("showPasswordChangeSnack", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(AvatarView view) {
            view.showPasswordChangeSnack();
        }
    }

    /**
     * The tag equals the view method name, as for every command in this class.
     */
    public class UserDataEvent extends c.d.a.l.b_2<AvatarView> {
        public final User userData;

        UserDataEvent(User userData) {
            super("showUserData", c.d.a.l.d.a_2.class);
            this.userData = userData;
        }

        @Override
        public void a(AvatarView view) {
            view.showUserData(userData);
        }
    }

    public class ProgressEvent extends c.d.a.l.b_2<AvatarView> {
        public final boolean inProgress;

        ProgressEvent(boolean inProgress) {
            super("showProgress", c.d.a.l.d.a_2.class);
            this.inProgress = inProgress;
        }

        @Override
        public void a(AvatarView view) {
            view.showProgress(inProgress);
        }
    }
}
