/*
 * Mirrors each EstimateProgressView call. Each method builds a command, hands it to the inherited
 * command queue under that command's strategy, calls every attached view directly, then lets the
 * strategy act after the apply. Commands left in the queue are replayed through apply to views
 * attached later. Two tags are shared by pairs of commands with different strategies: "Progress"
 * by the show and hide progress commands, and "Error" by hideDetails and setEmptyStateListener.
 */
package ru.midavel.presenter2;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.controller.estimate.content.ProgressEstimateContentController;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.estimate.item.IntPair;

public class EstimateContentPresenter extends MvpViewState<EstimateProgressView> implements EstimateProgressView {

    /**
     * AddToEndSingleStrategy drops any older SetScreenDataCommand from the queue before adding
     * this one. A late view therefore receives only the newest screen data: after three calls it
     * gets just the third.
     */
    public class SetScreenDataCommand extends ViewCommand<EstimateProgressView> {

        public final ProgressEstimateContentController.ScreenData screenData;

        SetScreenDataCommand(ProgressEstimateContentController.ScreenData screenData) {
            super("setScreenData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.screenData = screenData;
        }

        @Override
        public void apply(EstimateProgressView view) {
            view.showEstimateProgress(screenData);
        }
    }

    /**
     * Replays hideDetails. With OneExecutionStateStrategy it stays queued only until it has been
     * applied once.
     */
    public class ShowErrorCommand extends ViewCommand<EstimateProgressView> {

        ShowErrorCommand() {
            super("Error", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EstimateProgressView view) {
            view.hideDetails();
        }
    }

    /**
     * The legend list is stored by reference and replayed once through showProgressSteps.
     */
    public class ShowChartLegendCommand extends ViewCommand<EstimateProgressView> {

        public final List<IntPair> legendItems;

        ShowChartLegendCommand(List<IntPair> legendItems) {

            super("showChartLegend", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.legendItems = legendItems;
        }

        @Override
        public void apply(EstimateProgressView view) {

            view.showProgressSteps(this.legendItems);
        }
    }

    /**
     * Shares the "Progress" tag with ShowProgressCommand. This one passes RemoveCommandReducer and
     * that one passes ReplaceCommandReducer.
     */
    public class HideProgressCommand extends ViewCommand<EstimateProgressView> {

        HideProgressCommand() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void apply(EstimateProgressView view) {
            view.hideProgressBar();
        }
    }

    public class ShowProgressCommand extends ViewCommand<EstimateProgressView> {
        ShowProgressCommand() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(EstimateProgressView view) {
            view.showProgress();
        }
    }

    public class ShowZeroDataCommand extends ViewCommand<EstimateProgressView> {

        public final ZeroDataController.Config zeroData;

        /**
         * Uses the same "Error" tag as ShowErrorCommand, but with ReplaceCommandReducer instead of
         * a one-shot strategy. It replays the config through setEmptyStateListener.
         */
        ShowZeroDataCommand(ZeroDataController.Config zeroData) {
            super("Error", ReplaceCommandReducer.class);
            this.zeroData = zeroData;
        }

        @Override
        public void apply(EstimateProgressView view) {
            view.setEmptyStateListener(zeroData);
        }
    }

    @Override
    public void showEstimateProgress(ProgressEstimateContentController.ScreenData screenData) {

        SetScreenDataCommand command = new SetScreenDataCommand(screenData);
        // The command is queued first. With no attached views the method returns early, and the
        // screen data waits in the queue for the next view that attaches.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.showEstimateProgress(screenData);
        }
        // Reached only when every view returned normally; a throwing view leaves the strategy's
        // after-apply step undone.
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void setEmptyStateListener(ZeroDataController.Config zeroData) {

        ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.setEmptyStateListener(zeroData);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideProgressBar() {
        HideProgressCommand command = new HideProgressCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.hideProgressBar();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.showProgress();
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void showProgressSteps(List<IntPair> legendItems) {

        // The same list instance goes to the queue and to each view, so changes made to it after
        // this call also show up in a later replay.
        ShowChartLegendCommand command = new ShowChartLegendCommand(legendItems);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.showProgressSteps(legendItems);
        }
        this.mViewCommands.afterApply(command);
    }

    @Override
    public void hideDetails() {
        // With no views attached, this one-shot command waits, is applied to the first view that
        // attaches, and is then removed by its strategy.
        ShowErrorCommand command = new ShowErrorCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.mViews) {
            view.hideDetails();
        }
        this.mViewCommands.afterApply(command);
    }
}
