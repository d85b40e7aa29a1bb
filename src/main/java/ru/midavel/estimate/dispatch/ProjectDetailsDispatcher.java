package ru.midavel.estimate.dispatch;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import c.d.a.l.d.c_2;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ProjectDetailsDispatcher extends a_2<LoginView> implements LoginView {


    @Override
    public void showLoginForm() {
        // PhotoSourceEvent repeats showLoginForm; the event names here do not follow the view
        // methods.
        final PhotoSourceEvent event = new PhotoSourceEvent();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.showLoginForm();
            }
            a.a(event);
        }

    }

    @Override
    public void setSession(long id, String title) {
        // id and title are stored as projectId and title and given back to setSession in that
        // order.
        final OpenProjectDetailsEvent event = new OpenProjectDetailsEvent(id, title);

        a.b(event);

        // With b null or empty, only a.b sees the event and no view is called.
        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.setSession(id, title);
            }
            a.a(event);
        }

    }

    @Override
    public void setLogin(String text) {
        // The text is stored in ErrorDialogEvent2 and passed to setLogin unchanged; a null stays
        // null.
        final ErrorDialogEvent2 event = new ErrorDialogEvent2(text);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.setLogin(text);
            }
            a.a(event);
        }

    }

    @Override
    public void setRemember(boolean cancelable) {
        // The parameter named cancelable is passed on to setRemember.
        final ToggleProgressEvent2 event = new ToggleProgressEvent2(cancelable);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.setRemember(cancelable);
            }
            a.a(event);
        }

    }

    @Override
    public void close() {
        final CloseEvent2 event = new CloseEvent2();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.close();
            }
            a.a(event);
        }

    }

    @Override
    public void showProgress() {
        final ChooseProjectEvent2 event = new ChooseProjectEvent2();

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.showProgress();
            }
            a.a(event);
        }

    }

    @Override
    public void showText(String text) {
        final AlertDialogEvent2 event = new AlertDialogEvent2(text);

        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (LoginView view : b) {
                view.showText(text);
            }
            a.a(event);
        }

    }

    /**
     * The events with a 2 suffix reuse the tags of the matching events in EstimateFlowDispatcher,
     * but call LoginView methods.
     */
    public class CloseEvent2 extends b_2<LoginView> {

        CloseEvent2() {
            super("close", c_2.class);
        }

        @Override
        public void a(LoginView view) {
            view.close();
        }

    }

    public class OpenProjectDetailsEvent extends b_2<LoginView> {

        public final long projectId;

        public final String title;

        OpenProjectDetailsEvent(long projectId, String title) {
            super("openProjectDetailsScreen", c_2.class);
            this.projectId = projectId;
            this.title = title;
        }

        @Override
        public void a(LoginView view) {
            view.setSession(projectId, title);
        }

    }

    public class AlertDialogEvent2 extends b_2<LoginView> {

        public final String text;

        AlertDialogEvent2(String text) {
            super("showAlertDialog", c_2.class);
            this.text = text;
        }

        @Override
        public void a(LoginView view) {
            view.showText(text);
        }

    }

    public class ChooseProjectEvent2 extends b_2<LoginView> {

        ChooseProjectEvent2() {
            super("showChooseProjectScreen", c_2.class);
        }

        @Override
        public void a(LoginView view) {
            view.showProgress();
        }

    }

    public class ErrorDialogEvent2 extends b_2<LoginView> {

        public final String text;

        ErrorDialogEvent2(String text) {
            super("showErrorDialog", c_2.class);
            this.text = text;
        }

        @Override
        public void a(LoginView view) {
            view.setLogin(text);
        }

    }

    public class PhotoSourceEvent extends b_2<LoginView> {

        PhotoSourceEvent() {
            super("showPhotoSourceDialog", c_2.class);
        }

        @Override
        public void a(LoginView view) {
            view.showLoginForm();
        }

    }

    public class ToggleProgressEvent2 extends b_2<LoginView> {

        public final boolean cancelable;

        ToggleProgressEvent2(boolean cancelable) {
            super("toggleProgress", c_2.class);
            this.cancelable = cancelable;
        }

        @Override
        public void a(LoginView view) {
            view.setRemember(cancelable);
        }

    }

}
