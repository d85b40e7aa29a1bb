/*
 * Passes each PaymentView call on to the attached PaymentView instances and keeps a command
 * history for views that attach later. Every overridden method builds its ViewCommand, runs
 * mViewCommands.beforeApply, calls the same method on each view in mViews, and runs afterApply
 * only when at least one view received it. The message and confirmation commands share the tag
 * "Error", and the progress pair shares "Progress"; each pair is split between
 * RemoveCommandReducer and ReplaceCommandReducer. The title and loading commands use SkipStrategy
 * and are not stored.
 */
package ru.midavel.presenter.events;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class PdfExportEventsBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<PaymentView> implements PaymentView {
    @Override
    public void showMessage(String message) {
        ErrorEvent event = new ErrorEvent(message);
        // Stored even with no view attached, under the tag "Error" with ReplaceCommandReducer, so
        // the text can be shown again through apply on replay.
        mViewCommands.beforeApply(event);

        // afterApply runs only after delivery to at least one view; with null or empty mViews the
        // strategy sees beforeApply alone.
        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.showMessage(message);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void hideProgressBar() {
        HideProgressEvent event = new HideProgressEvent();
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.hideProgressBar();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showTitle(String code) {
        ShareFileEvent event = new ShareFileEvent(code);
        // SkipStrategy keeps nothing, so a title passed while no view is attached is lost rather
        // than queued.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.showTitle(code);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showLoading() {
        PdfDownloadStartedEvent event = new PdfDownloadStartedEvent();
        // Loading start and stop both use SkipStrategy. A view attached after showLoading is not
        // told loading began, and one attached after hideLoading is not told it ended.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.showLoading();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void hideLoading() {
        PdfDownloadErrorEvent event = new PdfDownloadErrorEvent();
        // Delivered live only, like showLoading; nothing is stored for replay.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.hideLoading();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressEvent event = new ShowProgressEvent();
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.showProgress();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void onConfirmed() {
        ErrorReportEvent event = new ErrorReportEvent();
        // Uses the tag "Error" like showMessage but with RemoveCommandReducer, so how the two
        // interact in the history is decided by those reducer classes.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (PaymentView listener : mViews) {
                listener.onConfirmed();
            }

            mViewCommands.afterApply(event);
        }
    }

    public class ErrorReportEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        ErrorReportEvent() {
            // RemoveCommandReducer is given in the strategy argument, so mViewCommands uses it for
            // beforeApply and afterApply of this command.
            super("Error", RemoveCommandReducer.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.onConfirmed();
        }
    }

    public class ErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        /**
         * Kept so apply can pass the same text to showMessage.
         */
        public final String message;
        ErrorEvent(String message) {
            super("Error", ReplaceCommandReducer.class);

            this.message = message;
        }

        @Override
        public void apply(PaymentView view) {
            view.showMessage(message);
        }
    }

    /**
     * HideProgressEvent and ShowProgressEvent share the tag "Progress". Hiding takes
     * RemoveCommandReducer and showing takes ReplaceCommandReducer, so the two differ only in
     * reducer class and replayed call.
     */
    public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        HideProgressEvent() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.hideProgressBar();
        }
    }

    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        ShowProgressEvent() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showProgress();
        }
    }

    public class ShareFileEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {

        /**
         * SkipStrategy never puts this command in the history, so replay never reaches this apply.
         */
        public final String fileName;

        ShareFileEvent(String fileName) {
            super("shareFile", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);

            this.fileName = fileName;
        }

        @Override
        public void apply(PaymentView view) {
            view.showTitle(fileName);
        }
    }

    public class PdfDownloadErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        PdfDownloadErrorEvent() {
            super("showPdfDownloadingError", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.hideLoading();
        }
    }

    public class PdfDownloadStartedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PaymentView> {
        PdfDownloadStartedEvent() {
            super("showPdfDownloadingStarted", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override
        public void apply(PaymentView view) {
            view.showLoading();
        }
    }
}
