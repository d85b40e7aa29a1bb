/*
 * Queues and forwards the seven EstimateWidgetView calls, and replays queued commands through
 * apply to views that attach later. Commands pair up on shared tags, all four with
 * ReplaceCommandReducer: "Content" for showContent and setContent, and "Widget" for setWidgetState
 * and showWidget. setLoading, showZeroData and reset use library strategies. showZeroData empties
 * the queue before adding itself, so a view attaching right after it sees only the zero-data
 * state.
 */
package ru.midavel.presenter2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class EstimateWidgetPresenter extends MvpViewState<EstimateWidgetView> implements EstimateWidgetView {

    public class ShowContentCommand extends ViewCommand<EstimateWidgetView> {

        ShowContentCommand() {
            // Shares the "Content" tag with SetContentCommand, and both go to
            // ReplaceCommandReducer, which sees them under one key.
            super("Content", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.showContent();
        }
        this.mViewCommands.afterApply(command);
    }

    public class SetContentCommand extends ViewCommand<EstimateWidgetView> {

        public final boolean visible;
        public final EstimateToolbarConfig config;
        public final boolean animated;

        /**
         * Holds all three arguments so that a replay calls setContent with exactly the values of
         * the original call.
         */
        SetContentCommand(boolean visible, EstimateToolbarConfig config, boolean animated) {
            super("Content", ReplaceCommandReducer.class);
            this.visible = visible;
            this.config = config;
            this.animated = animated;
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.setContent(visible, config, animated);
        }
    }

    @Override
    public void setContent(boolean visible, EstimateToolbarConfig config, boolean animated) {

        SetContentCommand command = new SetContentCommand(visible, config, animated);
        // The command is queued before the view check. With no view attached, the early return
        // skips afterApply and the content state waits for the next view.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.setContent(visible, config, animated);
        }
        this.mViewCommands.afterApply(command);
    }

    public class SetWidgetStateCommand extends ViewCommand<EstimateWidgetView> {
        
        public final boolean visible;
        public final boolean enabled;
        
        SetWidgetStateCommand(boolean visible, boolean enabled) {
            
            // The "Widget" tag is separate from "Content", so widget state and content state are
            // keyed apart in the queue.
            super("Widget", ReplaceCommandReducer.class);
            this.visible = visible;
            this.enabled = enabled;
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.setWidgetState(visible, enabled);
        }
    }
    
    @Override
    public void setWidgetState(boolean visible, boolean enabled) {
        
        SetWidgetStateCommand command = new SetWidgetStateCommand(visible, enabled);
        // setWidgetState and showWidget both feed ReplaceCommandReducer under "Widget", so what a
        // late view receives depends on how that class handles the shared tag.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.setWidgetState(visible, enabled);
        }
        this.mViewCommands.afterApply(command);
    }

    public class ShowWidgetCommand extends ViewCommand<EstimateWidgetView> {

        ShowWidgetCommand() {

            super("Widget", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(EstimateWidgetView view) {

            view.showWidget();
        }
    }
    
    @Override
    public void showWidget() {
        
        ShowWidgetCommand command = new ShowWidgetCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.showWidget();
        }
        this.mViewCommands.afterApply(command);
    }

    public class SetLoadingCommand extends ViewCommand<EstimateWidgetView> {
        
        public final boolean loading;
        
        SetLoadingCommand(boolean loading) {
            
            // AddToEndSingleStrategy keeps only the last loading flag. For example,
            // setLoading(true) followed by setLoading(false) replays only false.
            super("setLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.setLoading(loading);
        }
    }
    
    @Override
    public void setLoading(boolean loading) {
        
        SetLoadingCommand command = new SetLoadingCommand(loading);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.setLoading(loading);
        }
        this.mViewCommands.afterApply(command);
    }

    public class ShowZeroDataCommand extends ViewCommand<EstimateWidgetView> {
        
        public final ZeroDataController.Config zeroData;
        
        ShowZeroDataCommand(ZeroDataController.Config zeroData) {
            
            // SingleStateStrategy empties the queue and adds only this command, so every earlier
            // content, widget, loading or reset command is dropped. Commands issued afterwards are
            // queued after it again.
            super("showZeroData", com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy.class);
            this.zeroData = zeroData;
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.showZeroData(zeroData);
        }
    }
    
    @Override
    public void showZeroData(ZeroDataController.Config zeroData) {
        
        ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        // Because of that strategy, a view attaching right after this call receives showZeroData
        // alone, not the content or loading state it was given before.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.showZeroData(zeroData);
        }
        this.mViewCommands.afterApply(command);
    }

    public class ResetCommand extends ViewCommand<EstimateWidgetView> {

        ResetCommand() {
            
            // One-shot: replayed to the first view that attaches while it is queued, then removed
            // after that apply.
            super("reset", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(EstimateWidgetView view) {
            view.reset();
        }
    }
    
    @Override
    public void reset() {
        
        ResetCommand command = new ResetCommand();
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.mViews) {
            view.reset();
        }
        // OneExecutionStateStrategy removes the command here, after every attached view has run
        // reset. If a view throws, the command stays queued.
        this.mViewCommands.afterApply(command);
    }
}
