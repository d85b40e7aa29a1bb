package ru.midavel.presenter.events;

import ru.midavel.domain.viewmodel.estimate.state.ButtonsState;
import ru.midavel.domain.viewmodel.estimate.state.DownloadState;
import ru.midavel.domain.viewmodel.estimate.state.ToggleState;

/**
 * Each method passes its event to a.b first, then calls every listener in b, then passes the event
 * to a.a. With b null or empty, listeners are skipped and a.a is not called.
 */
public class BindEventsBroadcaster extends c.d.a.l.a_2<FormView> implements FormView {
    @Override
    public void addOption(ButtonsState service) {
        BindToEvent event = new BindToEvent(service);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.addOption(service);
            }

            a.a(event);
        }
    }

    /**
     * removeSection and addSection both take a ToggleState but build different events with
     * different tags, "bindSendingReport" and "bindSendingForAgreement". Each event replays only
     * its own method.
     */
    @Override
    public void removeSection(ToggleState settings) {
        BindSendingReportEvent event = new BindSendingReportEvent(settings);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.removeSection(settings);
            }

            a.a(event);
        }
    }

    /**
     * ShowApproveDialogEvent is the only event here built with c.d.a.l.d.c_2.
     * AskForCustomerEmailEvent uses e_2, and all the others use a_2.
     */
    @Override
    public void showHint(String customers) {
        ShowApproveDialogEvent event = new ShowApproveDialogEvent(customers);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.showHint(customers);
            }

            a.a(event);
        }
    }

    /**
     * Спросить имейл заказчика.
     */
    @Override
    public void submit() {
        // AskForCustomerEmailEvent holds no data, so replaying it calls submit with no arguments.
        AskForCustomerEmailEvent event = new AskForCustomerEmailEvent();
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.submit();
            }

            a.a(event);
        }
    }

    @Override
    public void addSection(ToggleState settings) {
        BindSendingForAgreementEvent event = new BindSendingForAgreementEvent(settings);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.addSection(settings);
            }

            a.a(event);
        }
    }

    /**
     * The DownloadState is stored as pdfExportSource and handed back to showWork on replay.
     */
    @Override
    public void showWork(DownloadState s) {
        BindPdfExportEvent event = new BindPdfExportEvent(s);
        a.b(event);

        if (b != null && !b.isEmpty()) {
            for (FormView listener : b) {
                listener.showWork(s);
            }

            a.a(event);
        }
    }

    /**
     * Бинд для ПДФ
     */
    public class BindPdfExportEvent extends c.d.a.l.b_2<FormView> {
        public final DownloadState pdfExportSource;

        BindPdfExportEvent(DownloadState pdfExportSource) {
            super("bindPdfExport", c.d.a.l.d.a_2.class);
            this.pdfExportSource = pdfExportSource;
        }

        @Override
        public void a(FormView view) {
            view.showWork(pdfExportSource);
        }
    }

    public class BindSendingForAgreementEvent extends c.d.a.l.b_2<FormView> {
        public final ToggleState agreementRequest;

        BindSendingForAgreementEvent(ToggleState agreementRequest) {
            super("bindSendingForAgreement", c.d.a.l.d.a_2.class);
            this.agreementRequest = agreementRequest;
        }

        @Override
        public void a(FormView view) {
            view.addSection(this.agreementRequest);
        }
    }


    public class AskForCustomerEmailEvent extends c.d.a.l.b_2<FormView> {
        AskForCustomerEmailEvent() {
            super("askForCustomerEmail", c.d.a.l.d.e_2.class);

        }

        @Override
        public void a(FormView view) {
            view.submit();
        }
    }

    public class BindSendingReportEvent extends c.d.a.l.b_2<FormView> {
        public final ToggleState reportRequest;

        BindSendingReportEvent(ToggleState settings) {
            super("bindSendingReport", c.d.a.l.d.a_2.class);
            this.reportRequest = settings;
        }

        @Override
        public void a(FormView view) {
            view.removeSection(this.reportRequest);
        }
    }

    /**
     * The ButtonsState passed to addOption is kept as bindTarget, and the same reference is given
     * back to addOption on replay.
     */
    public class BindToEvent extends c.d.a.l.b_2<FormView> {
        public final ButtonsState bindTarget;

        BindToEvent(ButtonsState service) {
            super("bindTo", c.d.a.l.d.a_2.class);
            bindTarget = service;
        }

        @Override
        public void a(FormView view) {
            view.addOption(this.bindTarget);
        }
    }

    public class ShowApproveDialogEvent extends c.d.a.l.b_2<FormView> {
        public final String existingCustomers;

        ShowApproveDialogEvent(String customers) {
            super("showApproveDialogForAlreadyAddedCustomers", c.d.a.l.d.c_2.class);
            existingCustomers = customers;
        }

        @Override
        public void a(FormView view) {
            view.showHint(existingCustomers);
        }
    }
}
