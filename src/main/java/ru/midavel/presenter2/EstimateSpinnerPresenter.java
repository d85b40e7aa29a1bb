/*
 * Queues and forwards the EstimateSpinnerView calls to every attached view and replays the queue
 * to views that attach later. hideSpinner and setSpinner share the tag "work_estimate_spinner",
 * with RemoveCommandReducer and ReplaceCommandReducer as their strategies. The two toggle commands
 * use library strategies with different replay rules.
 */
package ru.midavel.presenter2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

public class EstimateSpinnerPresenter extends MvpViewState<EstimateSpinnerView> implements EstimateSpinnerView {

    public class HideSpinnerCommand extends ViewCommand<EstimateSpinnerView> {

        HideSpinnerCommand() {
            super("work_estimate_spinner", RemoveCommandReducer.class);
        }

        @Override
        public void apply(EstimateSpinnerView view) {
            view.hideSpinner();
        }
    }

    @Override
    public void hideSpinner() {
        HideSpinnerCommand command = new HideSpinnerCommand();
        // The reducer's beforeApply runs before the view check, so its effect on the queue happens
        // whether or not any view is attached.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.mViews) {
            view.hideSpinner();
        }
        // Called only after every view in this.b has run hideSpinner without throwing.
        this.mViewCommands.afterApply(command);
    }

    public class SetSpinnerCommand extends ViewCommand<EstimateSpinnerView> {

        public final PositionedList<SpinnerItem> spinner;

        SetSpinnerCommand(PositionedList<SpinnerItem> spinner) {
            // Shares the tag of HideSpinnerCommand, so both spinner commands reach their reducers
            // under one key.
            super("work_estimate_spinner", ReplaceCommandReducer.class);
            this.spinner = spinner;
        }

        @Override
        public void apply(EstimateSpinnerView view) {

            view.setSpinner(spinner);
        }
    }

    @Override
    public void setSpinner(PositionedList<SpinnerItem> spinner) {

        SetSpinnerCommand command = new SetSpinnerCommand(spinner);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.mViews) {
            // Each view gets the same PositionedList instance that the command keeps for replay.
            view.setSpinner(spinner);
        }
        this.mViewCommands.afterApply(command);
    }

    /**
     * SkipStrategy keeps nothing in the queue. Only views attached at call time see
     * toggleVisibility; a view attached afterwards never receives it.
     */
    public class ToggleVisibilityCommand extends ViewCommand<EstimateSpinnerView> {

        public final boolean visible;

        ToggleVisibilityCommand(boolean visible) {
            super("toggle", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(EstimateSpinnerView view) {
            view.toggleVisibility(visible);
        }
    }

    @Override
    public void toggleVisibility(boolean visible) {

        ToggleVisibilityCommand command = new ToggleVisibilityCommand(visible);
        // Under SkipStrategy this adds nothing to the queue, so when no view is attached the early
        // return below drops the call entirely.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.mViews) {
            view.toggleVisibility(visible);
        }
        this.mViewCommands.afterApply(command);
    }

    public class ToggleForcedCommand extends ViewCommand<EstimateSpinnerView> {

        public final boolean forced;

        ToggleForcedCommand(boolean forced) {
            // AddToEndSingleStrategy keeps only the latest ToggleForcedCommand. For example,
            // toggleForced(true) followed by toggleForced(false) replays only false to a late
            // view.
            super("toggleForce", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.forced = forced;
        }

        @Override
        public void apply(EstimateSpinnerView view) {
            view.toggleForced(forced);
        }
    }

    @Override
    public void toggleForced(boolean forced) {

        ToggleForcedCommand command = new ToggleForcedCommand(forced);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.mViews) {
            view.toggleForced(forced);
        }
        this.mViewCommands.afterApply(command);
    }
}
