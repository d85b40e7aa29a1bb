/*
 * Queues and forwards setEstimateToolbarModel to every attached view and replays the queued call
 * to views that attach later.
 */
package ru.midavel.presenter2;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.estimate.toolbar.EstimateToolbarModel;

public class EstimateToolbarPresenter extends MvpViewState<EstimateToolbarView> implements EstimateToolbarView {

    public class SetEstimateToolbarModelCommand extends ViewCommand<EstimateToolbarView> {

        public final EstimateToolbarModel model;

        SetEstimateToolbarModelCommand(EstimateToolbarModel model) {

            // AddToEndSingleStrategy keeps just the newest model command, so a late view gets only
            // the last model set, not each intermediate one.
            super("setEstimateToolbarModel", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public void apply(EstimateToolbarView view) {

            view.setEstimateToolbarModel(model);
        }
    }

    @Override
    public void setEstimateToolbarModel(EstimateToolbarModel model) {

        SetEstimateToolbarModelCommand command = new SetEstimateToolbarModelCommand(model);
        // The command is queued before the view check, so a model set while no view is attached
        // still reaches the first view that attaches.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (EstimateToolbarView view : this.mViews) {
            view.setEstimateToolbarModel(model);
        }
        this.mViewCommands.afterApply(command);
    }
}
