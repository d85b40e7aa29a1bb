/*
 * Queues commands for DialogHintView instances and forwards each to the views currently attached.
 * Each public method wraps its argument in a nested event, lets the inherited command queue apply
 * the event's strategy, calls the same method on every attached view and then reports delivery.
 * Queuing the navigation event or the message clears everything queued before it, which resets
 * what a later view would receive.
 */
package ru.midavel.order.users;

import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.role.Role;

public class UserNameNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<DialogHintView>
        implements DialogHintView {

    /**
     * Replays its Role and EstimateSection through updateDialogItem.
     */
    public class GoToUserListEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogHintView> {
        /**
         * The user role.
         */
        public final Role account;

        /**
         * The estimate section.
         */
        public final EstimateSection membership;

        GoToUserListEvent(final Role account,
                          final EstimateSection membership) {
            // This event and the error event pass com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class. The name and progress
            // events pass com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class.
            super("goToUserList", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.account = account;
            this.membership = membership;
        }

        @Override
        public void apply(final DialogHintView view) {
            view.updateDialogItem(account, membership);
        }
    }

    /**
     * Replays the stored string through showDialogFooter.
     */
    public class UserNameEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogHintView> {
        /**
         * The user name.
         */
        public final String value;

        UserNameEvent(final String value) {
            super("setUserName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogHintView view) {
            view.showDialogFooter(value);
        }
    }

    /**
     * Replays the stored string through showDialogHint; because queuing it clears the queue, a
     * message also drops any queued name, busy flag or earlier update event.
     */
    public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogHintView> {
        /**
         * The message to be shown.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogHintView view) {
            view.showDialogHint(value);
        }
    }

    /**
     * Replays the stored flag through setDialogBusy.
     */
    public class ProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DialogHintView> {
        /**
         * The state of the progress bar.
         */
        public final boolean value;

        ProgressEvent(final boolean value) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DialogHintView view) {
            view.setDialogBusy(value);
        }
    }

    @Override
    public void setDialogBusy(final boolean busy) {
        final ProgressEvent event = new ProgressEvent(busy);
        // A busy flag queued here survives only until the next clearing event empties the queue.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogHintView e : mViews) {
                e.setDialogBusy(busy);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void updateDialogItem(final Role account,
                                 final EstimateSection membership) {
        final GoToUserListEvent event =
                new GoToUserListEvent(account, membership);
        // The clearing happens in this beforeApply: after setDialogBusy(true),
        // showDialogFooter(name) and then updateDialogItem, the queue holds just this update
        // event.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogHintView e : mViews) {
                e.updateDialogItem(account, membership);
            }
            // Under the single-state strategy afterApply leaves the event in place, so a view
            // attached later still receives updateDialogItem.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogFooter(final String name) {
        final UserNameEvent event = new UserNameEvent(name);
        // A newer name replaces any queued name event.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogHintView e : mViews) {
                e.showDialogFooter(name);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void showDialogHint(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DialogHintView e : mViews) {
                e.showDialogHint(message);
            }
            // The message stays queued after delivery and is replayed to views that attach later,
            // until another clearing event replaces it.
            mViewCommands.afterApply(event);
        }
    }
}
