/*
 * Records each ProfileView call as a command in the Moxy view state and forwards it to every
 * attached view. Each public method builds its command and hands it to mViewCommands.beforeApply
 * so the command's strategy can queue it. It then calls the same method on all views in mViews and
 * finishes with afterApply. When no view is attached, the method returns right after beforeApply,
 * so the queued command is replayed through its apply method once a view attaches.
 */
package ru.midavel.estimate.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.util.Set;
import ru.midavel.d.e.p.estimate.margin.EstimateStepMarginScreenData;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class ErrorProgressViewDispatcher extends MvpViewState<ProfileView> implements ProfileView {

    /**
     * One-shot command under OneExecutionStateStrategy: beforeApply queues it and afterApply drops
     * it again, so it survives only while no view is attached. Replay passes the captured data to
     * showProfile.
     */
    public class SetScreenDataCommand extends ViewCommand<ProfileView> {
        public final EstimateStepMarginScreenData data;

        SetScreenDataCommand(EstimateStepMarginScreenData data) {
            super("setScreenData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ProfileView v) {
            v.showProfile(data);
        }
    }

    /**
     * Carries no payload, and replay calls hideLoading. Like SetScreenDataCommand it uses
     * OneExecutionStateStrategy, so it stays queued only until it has been delivered.
     */
    public class MarginUpdatedCommand extends ViewCommand<ProfileView> {
        MarginUpdatedCommand() {
            super("onMarginUpdated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView v) {
            v.hideLoading();
        }
    }

    /**
     * Uses the same string "Progress" as HideProgressCommand but passes ReplaceCommandReducer
     * instead of RemoveCommandReducer. Replay calls showProgress.
     */
    public class ShowProgressCommand extends ViewCommand<ProfileView> {

        ShowProgressCommand() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(ProfileView v) {
            v.showProgress();
        }
    }

    /**
     * Pairs with ShowErrorCommand under the tag "Error" in the same way ShowProgressCommand pairs
     * with HideProgressCommand. This one passes ReplaceCommandReducer and carries the message that
     * replay passes to showMessage.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ProfileView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("Error", ReplaceCommandReducer.class);
            this.message = message;
        }

        @Override
        public void apply(ProfileView v) {
            v.showMessage(message);
        }
    }

    /**
     * Shares "Progress" with ShowProgressCommand but passes RemoveCommandReducer. Replay calls
     * hideProgressBar.
     */
    public class HideProgressCommand extends ViewCommand<ProfileView> {

        HideProgressCommand() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(ProfileView v) {
            v.hideProgressBar();
        }
    }

    /**
     * Second half of the "Error" pair, passing RemoveCommandReducer; it has no payload, and replay
     * calls onConfirmed.
     */
    public class ShowErrorCommand extends ViewCommand<ProfileView> {

        ShowErrorCommand() {
            super("Error", RemoveCommandReducer.class);
        }

        @Override
        public void apply(ProfileView v) {
            v.onConfirmed();
        }
    }

    @Override
    public void showProfile(EstimateStepMarginScreenData data) {
        SetScreenDataCommand cmd = new SetScreenDataCommand(data);
        // beforeApply runs before the view check, so the command is recorded even when nothing is
        // attached yet.
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        // With a null or empty view set the method stops here and skips afterApply, leaving the
        // command in the queue for the next view that attaches.
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.showProfile(data);
        }
        // afterApply lets the strategy act after delivery; under OneExecutionStateStrategy it
        // removes the command just sent.
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void hideProgressBar() {
        HideProgressCommand cmd = new HideProgressCommand();
        // hideProgressBar and showProgress differ only in their command class, which sets the
        // reducer and the view method called.
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.hideProgressBar();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand cmd = new ShowProgressCommand();
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.showProgress();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void hideLoading() {
        MarginUpdatedCommand cmd = new MarginUpdatedCommand();
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.hideLoading();
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void showMessage(String message) {
        ShowErrorMessageCommand cmd = new ShowErrorMessageCommand(message);
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.showMessage(message);
        }
        mViewCommands.afterApply(cmd);
    }

    @Override
    public void onConfirmed() {
        // Builds the RemoveCommandReducer command for the "Error" tag, the counterpart of the one
        // showMessage builds.
        ShowErrorCommand cmd = new ShowErrorCommand();
        mViewCommands.beforeApply(cmd);
        Set<ProfileView> views = mViews;
        if (views == null || views.isEmpty()) {
            return;
        }
        for (ProfileView v : mViews) {
            v.onConfirmed();
        }
        mViewCommands.afterApply(cmd);
    }
}
