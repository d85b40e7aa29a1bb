/*
 * Mirrors the calls made on a DialogView into a command queue so that a recreated or late view can
 * be brought up to date. Each method creates a ViewCommand, queues it with beforeApply, forwards
 * the call to all attached views, and runs afterApply. The commands use five strategies.
 * AddToEndSingleStrategy keeps the latest cancelable and enabled flags. OneExecutionStateStrategy
 * replays showDialog, showDialogProgress and showDialogTexts once. SkipStrategy never stores
 * dismissDialog, hideDialogProgress or hideDialogError. Three commands share the tag "error" and
 * use RemoveCommandReducer or ReplaceCommandReducer, whose behaviour is defined in those classes.
 */
package ru.midavel.view.dialogs;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

// Each call is recorded in the view state (a.b), passed on to the attached views
// and then confirmed (a.a); with no views attached it only stays recorded.
public class LoginViewBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<DialogView> implements DialogView {
    @Override
    public void setDialogCancelable(boolean value) {
        // AddToEndSingleStrategy keeps just the latest cancelable flag, so a view that attaches
        // later receives one setDialogCancelable call with the most recent value.
        ShowDebugPanelEvent event = new ShowDebugPanelEvent(value);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.setDialogCancelable(value);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showDialog() {
        // The show request stays queued until a view has received it once. A dialog requested
        // while no view is attached is therefore shown on the next attach and not again.
        AuthCompleteEvent event = new AuthCompleteEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.showDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void dismissDialog() {
        // SkipStrategy stores nothing, so a dismiss made while no view is attached reaches no
        // view, and any queued showDialog command is left in place.
        ShowMoreAboutProjectEvent event = new ShowMoreAboutProjectEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.dismissDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showDialogProgress() {
        // The progress request stays queued until one view has received it. Because
        // hideDialogProgress is never queued, a hide made while detached does not cancel a pending
        // show.
        CloseAppEvent event = new CloseAppEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.showDialogProgress();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void hideDialogProgress() {
        // SkipStrategy means this reaches only the views attached right now, and it does not
        // remove a queued progress command.
        ShowRestorePasswordEvent event = new ShowRestorePasswordEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.hideDialogProgress();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showDialogMessage(String message) {
        // This command uses the shared "error" tag with RemoveCommandReducer. Its fate in the
        // queue is decided by that class, not by the command.
        ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.showDialogMessage(message);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showDialogTexts(String email, String password) {
        // Both strings are stored in the command and replayed together to the first view that
        // attaches. Null values are kept as they are.
        ShowEmailNotConfirmedDialogEvent event = new ShowEmailNotConfirmedDialogEvent(email, password);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.showDialogTexts(email, password);
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void showDialogError() {
        // This carries no argument and uses the same "error" tag and RemoveCommandReducer as
        // ErrorMessageEvent.
        ErrorAcknowledgedEvent event = new ErrorAcknowledgedEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.showDialogError();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void hideDialogError() {
        // This is never queued, so it affects only the views attached at the moment of the call.
        ShowSignUpEvent event = new ShowSignUpEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.hideDialogError();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void confirmDialog() {
        // This is the only command here with ReplaceCommandReducer. It shares the "error" tag with
        // the message and error commands above.
        ErrorEvent event = new ErrorEvent();
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.confirmDialog();
        }
        mViewCommands.afterApply(event);
    }

    @Override
    public void setDialogEnabled(boolean enabled) {
        // Only the latest enabled flag is kept. For example, the calls false and then true replay
        // just true.
        ShowProgressEvent event = new ShowProgressEvent(enabled);
        mViewCommands.beforeApply(event);
        if (mViews == null || mViews.isEmpty()) {
            return;
        }
        for (DialogView listener : mViews) {
            listener.setDialogEnabled(enabled);
        }
        mViewCommands.afterApply(event);
    }

    /**
     * Its tag is "showDebugPanel", but it drives setDialogCancelable. Replacement under
     * AddToEndSingleStrategy matches this command class.
     */
    public class ShowDebugPanelEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        public final boolean value;

        ShowDebugPanelEvent(boolean value) {
            super("showDebugPanel", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DialogView target) {
            target.setDialogCancelable(value);
        }
    }

    public class ShowMoreAboutProjectEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        ShowMoreAboutProjectEvent() {
            // SkipStrategy leaves the queue untouched in both beforeApply and afterApply, so this
            // command is never replayed.
            super("showMoreAboutProject", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(DialogView target) {
            target.dismissDialog();
        }
    }

    public class CloseAppEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        CloseAppEvent() {
            // This command is kept only until one view has run showDialogProgress from it.
            super("closeApp", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView target) {
            target.showDialogProgress();
        }
    }

    public class ShowSignUpEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        ShowSignUpEvent() {
            super("showSignUp", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(DialogView target) {
            target.hideDialogError();
        }
    }

    public class ErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        ErrorEvent() {
            // The tag "error" is the first argument of the constructor, and ReplaceCommandReducer
            // is given as the strategy for this command.
            super("error", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(DialogView target) {
            target.confirmDialog();
        }
    }

    public class AuthCompleteEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        AuthCompleteEvent() {
            // Under OneExecutionStateStrategy, showDialog is replayed at most until one view has
            // run it.
            super("authComplete", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView target) {
            target.showDialog();
        }
    }

    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        public final String message;

        ErrorMessageEvent(String message) {
            // It shares the tag "error" with ErrorEvent and ErrorAcknowledgedEvent, which lets a
            // strategy working on tags treat the three as one group.
            super("error", RemoveCommandReducer.class);
            this.message = message;
        }

        @Override
        public void apply(DialogView target) {
            target.showDialogMessage(message);
        }
    }

    public class ShowRestorePasswordEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        ShowRestorePasswordEvent() {
            // The command is built only for the forwarding loop, because SkipStrategy never keeps
            // it in the queue.
            super("showRestorePassword", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(DialogView target) {
            target.hideDialogProgress();
        }
    }

    public class ShowEmailNotConfirmedDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        public final String email;
        public final String password;

        ShowEmailNotConfirmedDialogEvent(String email, String password) {
            // Both captured strings are replayed once through showDialogTexts, after which
            // afterApply removes the command.
            super("showEmailNotConfirmedDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.email = email;
            this.password = password;
        }

        @Override
        public void apply(DialogView target) {
            target.showDialogTexts(email, password);
        }
    }

    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        public final boolean value;

        ShowProgressEvent(boolean value) {
            // AddToEndSingleStrategy keeps one command of this class, which holds the last flag
            // passed to setDialogEnabled.
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(DialogView target) {
            target.setDialogEnabled(value);
        }
    }

    public class ErrorAcknowledgedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogView> {

        ErrorAcknowledgedEvent() {
            // There is no payload, so replay only calls showDialogError. Whether it stays queued
            // depends on RemoveCommandReducer.
            super("error", RemoveCommandReducer.class);
        }

        @Override
        public void apply(DialogView target) {
            target.showDialogError();
        }
    }
}
