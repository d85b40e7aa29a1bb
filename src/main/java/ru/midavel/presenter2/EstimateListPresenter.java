/*
 * Queues and forwards the two TemplateView calls, showTemplates and showAttachment, and replays
 * queued ones to views attached later. Both commands use AddToEndSingleStrategy, so the queue
 * holds at most one of each: the most recent.
 */
package ru.midavel.presenter2;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

public class EstimateListPresenter extends MvpViewState<TemplateView> implements TemplateView {

    public class SetAdapterCommand extends ViewCommand<TemplateView> {

        /**
         * The items and the status are kept by reference and passed unchanged to each view and to
         * any replay.
         */
        public final List<? extends Role> items;
        public final EstimateStatus adapter;

        SetAdapterCommand(List<? extends Role> items, EstimateStatus adapter) {
            super("setAdapter", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public void apply(TemplateView view) {
            view.showTemplates(items, adapter);
        }
    }

    @Override
    public void showTemplates(List<? extends Role> items, EstimateStatus adapter) {

        SetAdapterCommand command = new SetAdapterCommand(items, adapter);
        // If showTemplates runs twice before a view attaches, the first command is removed here
        // and only the second is replayed.
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (TemplateView view : this.mViews) {
            view.showTemplates(items, adapter);
        }
        this.mViewCommands.afterApply(command);
    }

    public class SetConfigCommand extends ViewCommand<TemplateView> {

        public final EstimateToolbarConfig config;

        SetConfigCommand(EstimateToolbarConfig config) {
            super("setConfig", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.config = config;
        }

        @Override
        public void apply(TemplateView view) {

            view.showAttachment(config);
        }
    }

    @Override
    public void showAttachment(EstimateToolbarConfig config) {

        // Queue order follows the latest calls. If showAttachment was called after the last
        // showTemplates, a late view gets the templates first and the attachment config after
        // them.
        SetConfigCommand command = new SetConfigCommand(config);
        this.mViewCommands.beforeApply(command);

        if (this.mViews == null || this.mViews.isEmpty()) {
            return;
        }
        for (TemplateView view : this.mViews) {
            view.showAttachment(config);
        }
        this.mViewCommands.afterApply(command);
    }
}
