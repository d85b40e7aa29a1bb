/*
 * Passes each FormView call it overrides on to the FormView instances in mViews and records it in
 * the inherited command history, so a view that attaches later can be brought to the same state.
 * Every method wraps its arguments, if any, in a matching nested ViewCommand, hands it to
 * mViewCommands.beforeApply, calls the same method on each attached view, and calls afterApply
 * only if a view was there. On replay the history calls each stored command's apply, which repeats
 * the original call. The strategy class given to each command's constructor decides whether the
 * command is stored and for how long.
 */
package ru.midavel.presenter.events;

import ru.midavel.domain.viewmodel.estimate.state.ButtonsState;
import ru.midavel.domain.viewmodel.estimate.state.DownloadState;
import ru.midavel.domain.viewmodel.estimate.state.ToggleState;

public class BindEventsBroadcaster extends com.arellomobile.mvp.viewstate.MvpViewState<FormView> implements FormView {
    @Override
    public void addOption(ButtonsState service) {
        BindToEvent event = new BindToEvent(service);
        // Runs even when no view is attached, so the command is stored regardless. With
        // AddToEndSingleStrategy an older BindToEvent is removed and this one appended, so only
        // the latest ButtonsState is left to replay.
        mViewCommands.beforeApply(event);

        // With mViews null or empty the call is stored but not delivered, and afterApply is
        // skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.addOption(service);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void removeSection(ToggleState settings) {
        BindSendingReportEvent event = new BindSendingReportEvent(settings);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.removeSection(settings);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showHint(String customers) {
        // OneExecutionStateStrategy appends in beforeApply and removes the same instance in
        // afterApply. With a view attached, the hint is shown once and not kept; without one, it
        // waits and is shown on the next attach, then dropped.
        ShowApproveDialogEvent event = new ShowApproveDialogEvent(customers);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.showHint(customers);
            }

            mViewCommands.afterApply(event);
        }
    }

    /**
     * Спросить имейл заказчика.
     */
    @Override
    public void submit() {
        AskForCustomerEmailEvent event = new AskForCustomerEmailEvent();
        // SkipStrategy stores nothing, so only views attached at this moment are asked for the
        // customer email; a view attached later is not.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.submit();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void addSection(ToggleState settings) {
        // addSection and removeSection record different command classes, so each keeps its own
        // latest entry. For example, addSection(a), removeSection(b), addSection(c) leaves
        // removeSection(b) then addSection(c) in the history, and replays them in that order.
        BindSendingForAgreementEvent event = new BindSendingForAgreementEvent(settings);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.addSection(settings);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showWork(DownloadState s) {
        BindPdfExportEvent event = new BindPdfExportEvent(s);
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.showWork(s);
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void hideProgressBar() {
        HideProgressEvent event = new HideProgressEvent();
        // What the history keeps for progress is governed by the reducer classes passed by
        // HideProgressEvent and ShowProgressEvent, not by this method.
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.hideProgressBar();
            }

            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showProgress() {
        ShowProgressEvent event = new ShowProgressEvent();
        mViewCommands.beforeApply(event);

        if (mViews != null && !mViews.isEmpty()) {
            for (FormView listener : mViews) {
                listener.showProgress();
            }

            mViewCommands.afterApply(event);
        }
    }

    /**
     * HideProgressEvent and ShowProgressEvent share the tag "Progress", as in PdfExportEventsBroadcaster.
     */
    public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        HideProgressEvent() {
            // The reducer class sits in the strategy argument of the ViewCommand constructor, so
            // it must be a StateStrategy. mViewCommands hands this command to it in beforeApply
            // and afterApply.
            super("Progress", ru.midavel.store.commands.RemoveCommandReducer.class);
        }

        @Override
        public void apply(FormView view) {
            // apply runs when the history is replayed; the live call goes straight to each view in
            // hideProgressBar above.
            view.hideProgressBar();
        }
    }

    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        ShowProgressEvent() {
            super("Progress", ru.midavel.store.commands.ReplaceCommandReducer.class);
        }

        @Override
        public void apply(FormView view) {
            view.showProgress();
        }
    }

    /**
     * Бинд для ПДФ
     */
    public class BindPdfExportEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        /**
         * Held for replay so apply can pass the same DownloadState to showWork.
         */
        public final DownloadState pdfExportSource;

        BindPdfExportEvent(DownloadState pdfExportSource) {
            super("bindPdfExport", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.pdfExportSource = pdfExportSource;
        }

        @Override
        public void apply(FormView view) {
            view.showWork(pdfExportSource);
        }
    }

    public class BindSendingForAgreementEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        public final ToggleState agreementRequest;

        BindSendingForAgreementEvent(ToggleState agreementRequest) {
            super("bindSendingForAgreement", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.agreementRequest = agreementRequest;
        }

        @Override
        public void apply(FormView view) {
            view.addSection(this.agreementRequest);
        }
    }


    public class AskForCustomerEmailEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        AskForCustomerEmailEvent() {
            super("askForCustomerEmail", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);

        }

        @Override
        public void apply(FormView view) {
            view.submit();
        }
    }

    public class BindSendingReportEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        public final ToggleState reportRequest;

        BindSendingReportEvent(ToggleState settings) {
            super("bindSendingReport", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.reportRequest = settings;
        }

        @Override
        public void apply(FormView view) {
            view.removeSection(this.reportRequest);
        }
    }

    public class BindToEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        public final ButtonsState bindTarget;

        BindToEvent(ButtonsState service) {
            super("bindTo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            bindTarget = service;
        }

        @Override
        public void apply(FormView view) {
            view.addOption(this.bindTarget);
        }
    }

    public class ShowApproveDialogEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FormView> {
        public final String existingCustomers;

        ShowApproveDialogEvent(String customers) {
            super("showApproveDialogForAlreadyAddedCustomers", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            existingCustomers = customers;
        }

        @Override
        public void apply(FormView view) {
            view.showHint(existingCustomers);
        }
    }
}
