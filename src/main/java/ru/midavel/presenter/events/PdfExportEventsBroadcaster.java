package ru.midavel.presenter.events;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Each view call follows one order: build an event, pass it to a.b, call the same method on every
 * listener in b, then pass the same event to a.a. When b is null or empty, no listener is called
 * and a.a never receives the event, but a.b always does.
 */
public class PdfExportEventsBroadcaster extends c.d.a.l.a_2<PaymentView> implements PaymentView {
    @Override
    public void showMessage(String message) {
        ErrorEvent event = new ErrorEvent(message);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.showMessage(message);
            }

            a.a(event);
        }
    }

    @Override
    public void showProgress() {
        ProgressEvent event = new ProgressEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.showProgress();
            }

            a.a(event);
        }
    }

    /**
     * The code is wrapped in a ShareFileEvent with the tag "shareFile". It is stored as fileName
     * and replayed to a view as the argument of showTitle.
     */
    @Override
    public void showTitle(String code) {
        ShareFileEvent event = new ShareFileEvent(code);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.showTitle(code);
            }

            a.a(event);
        }
    }

    /**
     * showLoading and hideLoading build PdfDownloadStartedEvent and PdfDownloadErrorEvent. Both
     * pass c.d.a.l.d.e_2 to the constructor, under different tags.
     */
    @Override
    public void showLoading() {
        PdfDownloadStartedEvent event = new PdfDownloadStartedEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.showLoading();
            }

            a.a(event);
        }
    }

    @Override
    public void hideLoading() {
        PdfDownloadErrorEvent event = new PdfDownloadErrorEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.hideLoading();
            }

            a.a(event);
        }
    }

    @Override
    public void hideProgressBar() {
        HideProgressEvent event = new HideProgressEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.hideProgressBar();
            }

            a.a(event);
        }
    }

    /**
     * ErrorReportEvent shares the tag "Error" with ErrorEvent. It takes RemoveCommandReducer,
     * while ErrorEvent takes ReplaceCommandReducer.
     */
    @Override
    public void onConfirmed() {
        ErrorReportEvent event = new ErrorReportEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (PaymentView listener : b) {
                listener.onConfirmed();
            }

            a.a(event);
        }
    }

    public class ErrorReportEvent extends c.d.a.l.b_2<PaymentView> {
        ErrorReportEvent() {
            super("Error", RemoveCommandReducer.class);
        }

        /**
         * This replays onConfirmed on the given view. The event stores no data.
         */
        @Override
        public void a(PaymentView view) {
            view.onConfirmed();
        }
    }

    public class ErrorEvent extends c.d.a.l.b_2<PaymentView> {
        public final String message;
        ErrorEvent(String message) {
            super("Error", ReplaceCommandReducer.class);

            this.message = message;
        }

        @Override
        public void a(PaymentView view) {
            view.showMessage(message);
        }
    }

    /**
     * ProgressEvent and HideProgressEvent share the tag "Progress". Showing takes
     * RemoveCommandReducer and hiding takes ReplaceCommandReducer, so the two differ only in
     * reducer class and replayed call.
     */
    public class ProgressEvent extends c.d.a.l.b_2<PaymentView> {
        ProgressEvent() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void a(PaymentView view) {
            view.showProgress();
        }
    }

    public class HideProgressEvent extends c.d.a.l.b_2<PaymentView> {
        HideProgressEvent() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(PaymentView view) {
            view.hideProgressBar();
        }
    }

    public class ShareFileEvent extends c.d.a.l.b_2<PaymentView> {

        public final String fileName;

        ShareFileEvent(String fileName) {
            super("shareFile", c.d.a.l.d.e_2.class);

            this.fileName = fileName;
        }

        @Override
        public void a(PaymentView view) {
            view.showTitle(fileName);
        }
    }

    public class PdfDownloadErrorEvent extends c.d.a.l.b_2<PaymentView> {
        PdfDownloadErrorEvent() {
            super("showPdfDownloadingError", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(PaymentView view) {
            view.hideLoading();
        }
    }

    public class PdfDownloadStartedEvent extends c.d.a.l.b_2<PaymentView> {
        PdfDownloadStartedEvent() {
            super("showPdfDownloadingStarted", c.d.a.l.d.e_2.class);
        }

        @Override
        public void a(PaymentView view) {
            view.showLoading();
        }
    }
}
