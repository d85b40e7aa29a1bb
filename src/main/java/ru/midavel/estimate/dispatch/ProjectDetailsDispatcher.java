/*
 * Relays the six LoginView calls to attached views and records each one as a one-execution command
 * in the inherited queue. Every method builds a command from its arguments, queues it with
 * beforeApply, calls the same view method on each attached view and then calls afterApply. When no
 * view is attached, the command stays queued and its apply replays the call on the next view to
 * attach. The command classes end in 2 and reuse tags such as close and toggleProgress, but each
 * one replays only its own LoginView method.
 */
package ru.midavel.estimate.dispatch;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class ProjectDetailsDispatcher extends MvpViewState<LoginView> implements LoginView {


    @Override
    public void showLoginForm() {
        final PhotoSourceEvent event = new PhotoSourceEvent();

        // Queued before delivery so showLoginForm is kept for replay when mViews is empty.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.showLoginForm();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setSession(long id, String title) {
        // Both id and title are captured, so a setSession(7, "A") queued while detached reaches
        // the next view as setSession(7, "A").
        final OpenProjectDetailsEvent event = new OpenProjectDetailsEvent(id, title);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.setSession(id, title);
            }
            // afterApply runs only after delivery; the one-execution strategy then drops the
            // command.
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setLogin(String text) {
        final ErrorDialogEvent2 event = new ErrorDialogEvent2(text);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.setLogin(text);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setRemember(boolean cancelable) {
        // The cancelable argument is what setRemember received; it is stored in
        // ToggleProgressEvent2 and replayed unchanged.
        final ToggleProgressEvent2 event = new ToggleProgressEvent2(cancelable);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.setRemember(cancelable);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void close() {
        // A close made with no attached view stays queued, so the next view to attach is closed
        // once.
        final CloseEvent2 event = new CloseEvent2();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.close();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showProgress() {
        final ChooseProjectEvent2 event = new ChooseProjectEvent2();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.showProgress();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showText(String text) {
        final AlertDialogEvent2 event = new AlertDialogEvent2(text);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (LoginView view : mViews) {
                view.showText(text);
            }
            mViewCommands.afterApply(event);
        }

    }

    public class CloseEvent2 extends ViewCommand<LoginView> {

        CloseEvent2() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView view) {
            view.close();
        }

    }

    public class OpenProjectDetailsEvent extends ViewCommand<LoginView> {

        /**
         * The id given to setSession; replay passes it as the first argument.
         */
        public final long projectId;

        public final String title;

        OpenProjectDetailsEvent(long projectId, String title) {
            super("openProjectDetailsScreen", OneExecutionStateStrategy.class);
            this.projectId = projectId;
            this.title = title;
        }

        @Override
        public void apply(LoginView view) {
            view.setSession(projectId, title);
        }

    }

    public class AlertDialogEvent2 extends ViewCommand<LoginView> {

        public final String text;

        AlertDialogEvent2(String text) {
            super("showAlertDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginView view) {
            view.showText(text);
        }

    }

    public class ChooseProjectEvent2 extends ViewCommand<LoginView> {

        ChooseProjectEvent2() {
            super("showChooseProjectScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView view) {
            view.showProgress();
        }

    }

    public class ErrorDialogEvent2 extends ViewCommand<LoginView> {

        public final String text;

        ErrorDialogEvent2(String text) {
            // Tagged showErrorDialog, but apply calls setLogin with the stored text.
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(LoginView view) {
            view.setLogin(text);
        }

    }

    public class PhotoSourceEvent extends ViewCommand<LoginView> {

        PhotoSourceEvent() {
            // Tagged showPhotoSourceDialog, but apply calls showLoginForm.
            super("showPhotoSourceDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(LoginView view) {
            view.showLoginForm();
        }

    }

    public class ToggleProgressEvent2 extends ViewCommand<LoginView> {

        public final boolean cancelable;

        ToggleProgressEvent2(boolean cancelable) {
            super("toggleProgress", OneExecutionStateStrategy.class);
            this.cancelable = cancelable;
        }

        @Override
        public void apply(LoginView view) {
            view.setRemember(cancelable);
        }

    }

}
