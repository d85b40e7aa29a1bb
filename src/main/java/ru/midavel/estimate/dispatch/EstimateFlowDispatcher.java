/*
 * Turns the nine DialogView calls into queued view commands and relays each one to the dialog
 * views attached at that moment. Every method follows the same order: build a command holding its
 * arguments, queue it with beforeApply, call the matching view method on each view, then call
 * afterApply. All commands use OneExecutionStateStrategy, so a call made while no view is attached
 * is kept and delivered once to the next view that attaches, while a call already delivered is
 * dropped. Command class names and tags differ from the view methods they replay; the apply bodies
 * give the real mapping.
 */
package ru.midavel.estimate.dispatch;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Wraps each view call in a command and forwards it to every attached view.
 */

public class EstimateFlowDispatcher extends MvpViewState<DialogView> implements DialogView {


    @Override
    public void showFirstStep() {
        final CreateProjectAndEstimateEvent event = new CreateProjectAndEstimateEvent();

        // beforeApply runs first so the strategy queues the command whether or not any view is
        // present.
        mViewCommands.beforeApply(event);

        // When mViews is null or empty nothing is delivered and afterApply is skipped, leaving the
        // command queued for the next view to attach.
        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showFirstStep();
            }
            // Called only after the loop, which lets the one-execution strategy remove a command
            // that every attached view has now received.
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showSecondStep() {
        final PaymentScreenEvent event = new PaymentScreenEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showSecondStep();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showError() {
        // showError is recorded under the showCreateEstimateDialog tag, but replay calls showError
        // and no other method.
        final CreateEstimateDialogEvent event = new CreateEstimateDialogEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showError();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Example: setCancelable(false) with no view attached queues a ToggleProgressEvent holding
        // false, and the first view to attach then gets setCancelable(false) once.
        final ToggleProgressEvent event = new ToggleProgressEvent(cancelable);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.setCancelable(cancelable);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void close() {
        final CloseEvent event = new CloseEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.close();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showProgress() {
        // showProgress is carried by ChooseProjectEvent, whose apply calls showProgress.
        final ChooseProjectEvent event = new ChooseProjectEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showProgress();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showText(String text) {
        // The text reference is kept in the command as given and handed to showText again on
        // replay, null included.
        final AlertDialogEvent event = new AlertDialogEvent(text);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.showText(text);
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void hideProgress() {
        // hideProgress is carried by OpenEstimateEvent, whose apply calls hideProgress.
        final OpenEstimateEvent event = new OpenEstimateEvent();

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.hideProgress();
            }
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setTitle(String text) {
        // setTitle uses ErrorDialogEvent, whose stored text is passed to setTitle on replay.
        final ErrorDialogEvent event = new ErrorDialogEvent(text);

        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (DialogView view : mViews) {
                view.setTitle(text);
            }
            mViewCommands.afterApply(event);
        }

    }

    public class CloseEvent extends ViewCommand<DialogView> {

        CloseEvent() {
            // Tag close with one execution: a close queued while no view is attached reaches the
            // next view to attach once and is then removed.
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.close();
        }

    }

    public class CreateEstimateDialogEvent extends ViewCommand<DialogView> {

        CreateEstimateDialogEvent() {
            super("showCreateEstimateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.showError();
        }

    }

    public class OpenEstimateEvent extends ViewCommand<DialogView> {

        OpenEstimateEvent() {
            super("openEstimate", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.hideProgress();
        }

    }

    public class ErrorDialogEvent extends ViewCommand<DialogView> {

        /**
         * Holds the title text that setTitle received.
         */
        public final String text;

        ErrorDialogEvent(String text) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DialogView view) {
            view.setTitle(text);
        }

    }

    public class ToggleProgressEvent extends ViewCommand<DialogView> {

        /**
         * The flag given to setCancelable, replayed unchanged.
         */
        public final boolean cancelable;

        ToggleProgressEvent(boolean cancelable) {
            super("toggleProgress", OneExecutionStateStrategy.class);
            this.cancelable = cancelable;
        }

        @Override
        public void apply(DialogView view) {
            view.setCancelable(cancelable);
        }

    }

    public class PaymentScreenEvent extends ViewCommand<DialogView> {

        PaymentScreenEvent() {
            super("showPaymentScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.showSecondStep();
        }

    }

    public class CreateProjectAndEstimateEvent extends ViewCommand<DialogView> {

        CreateProjectAndEstimateEvent() {
            super("showCreateProjectAndEstimateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.showFirstStep();
        }

    }

    public class ChooseProjectEvent extends ViewCommand<DialogView> {

        ChooseProjectEvent() {
            super("showChooseProjectScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(DialogView view) {
            view.showProgress();
        }

    }

    public class AlertDialogEvent extends ViewCommand<DialogView> {

        public final String text;

        AlertDialogEvent(String text) {
            super("showAlertDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(DialogView view) {
            view.showText(text);
        }

    }

}
