/*
 * Queues footer updates for FooterView instances and forwards each one to the views attached at
 * the moment of the call. Each of the five FooterView methods builds a nested event, lets the
 * inherited command queue apply that event's strategy, calls the same method on every attached
 * view and then reports delivery. Footer show and clear and the item list are kept for replay to
 * views that attach later, while the text and hide events are meant to reach views once.
 */
package ru.midavel.estimate.view;

import ru.midavel.estimate.VatMode;
import ru.midavel.ui.inclusion.PositionedList;

public class VatDialogNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<FooterView>
        implements FooterView {

    /**
     * Tagged hideProgress but replays through showFooter; carries no data.
     */
    public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FooterView> {

        HideProgressEvent() {
            super("hideProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FooterView view) {
            view.showFooter();
        }
    }

    /**
     * Tagged showProgress and replays through clearFooter.
     */
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FooterView> {

        ShowProgressEvent() {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(FooterView view) {
            view.clearFooter();
        }
    }

    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FooterView> {
        /**
         * The message to be displayed.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            // The message and VAT status events pass com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class. The progress and spinner
            // events pass com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class.
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final FooterView view) {
            view.showFooterText(value);
        }
    }

    /**
     * Keeps the PositionedList reference passed to showFooterItems, not a copy, and hands that
     * same reference to showFooterItems on replay.
     */
    public class VatSpinnerEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FooterView> {
        /**
         * The possible items.
         */
        public final PositionedList<VatMode> value;

        VatSpinnerEvent(final PositionedList<VatMode> value) {
            super("showVatSpinnerData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final FooterView view) {
            view.showFooterItems(value);
        }
    }

    /**
     * Has no payload; replaying it calls hideFooter.
     */
    public class VatStatusEvent extends com.arellomobile.mvp.viewstate.ViewCommand<FooterView> {

        VatStatusEvent() {
            super("onVatStatusUpdated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(final FooterView view) {
            view.hideFooter();
        }
    }

    @Override
    public void hideFooter() {
        final VatStatusEvent event = new VatStatusEvent();
        // For a one-execution event beforeApply only appends it; if no view is attached it stays
        // queued and reaches the first view that attaches.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final FooterView e : mViews) {
                e.hideFooter();
            }
            // For a one-execution event afterApply removes it from the queue, so views attached
            // after this delivery do not receive hideFooter again.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showFooterText(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final FooterView e : mViews) {
                e.showFooterText(message);
            }
            // The message is removed from the queue here once the attached views have shown it, so
            // a view that reattaches does not show the same text twice.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showFooterItems(final PositionedList<VatMode> items) {
        final VatSpinnerEvent event = new VatSpinnerEvent(items);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final FooterView e : mViews) {
                e.showFooterItems(items);
            }
            // The newest item list replaces any earlier queued one, so replay gives a restored
            // view only the last list.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showFooter() {
        final HideProgressEvent event = new HideProgressEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final FooterView e : mViews) {
                e.showFooter();
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void clearFooter() {
        final ShowProgressEvent event = new ShowProgressEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final FooterView e : mViews) {
                e.clearFooter();
            }
            mViewCommands.afterApply(event);
        }
    }
}
