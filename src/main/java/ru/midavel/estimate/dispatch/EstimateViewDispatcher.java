/*
 * Records and forwards each ConnectionView call made by a presenter, so that views which attach
 * later still receive it. Each override wraps its arguments in a command, queues it through the
 * inherited beforeApply, calls the same method on every attached view, and only then calls
 * afterApply. All five commands here use the library's one-execution strategy. A call made while
 * no view is attached waits in the queue, is replayed through the command's apply on the next
 * attach, and is then dropped.
 */
package ru.midavel.estimate.dispatch;

import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import java.util.Set;

public class EstimateViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ConnectionView> implements ConnectionView {

    @Override
    public void setConnection(long createEstimateId, Long estimateId) {
        // The command captures both ids so the identical call can be replayed later; estimateId is
        // boxed, may be null, and is passed through unchanged.
        ShowCreateSupplyRequestCommand command = new ShowCreateSupplyRequestCommand(createEstimateId, estimateId);
        // beforeApply must come first: it lets the command's strategy place the command in the
        // queue whether or not any view is attached.
        mViewCommands.beforeApply(command);
        Set<ConnectionView> views = mViews;
        // With no attached views (a null or empty set), the loop and afterApply are skipped, which
        // leaves the one-execution command queued for the next view that attaches.
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : mViews) {
                view.setConnection(createEstimateId, estimateId);
            }
            // afterApply runs only after every view has received the call; for a one-execution
            // command it removes the command, so a later attach does not repeat it.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        mViewCommands.beforeApply(command);
        Set<ConnectionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : mViews) {
                view.close();
            }
            // Same order as setConnection: queue the command, deliver the call to each view, then
            // release the queued command.
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void startConnecting() {
        ShowChooseEstimateCommand command = new ShowChooseEstimateCommand();
        mViewCommands.beforeApply(command);
        Set<ConnectionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : mViews) {
                view.startConnecting();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void stopConnecting() {
        ShowEstimateCommand command = new ShowEstimateCommand();
        mViewCommands.beforeApply(command);
        Set<ConnectionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : mViews) {
                view.stopConnecting();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override
    public void showConnected() {
        ShowDialogCommand command = new ShowDialogCommand();
        mViewCommands.beforeApply(command);
        Set<ConnectionView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ConnectionView view : mViews) {
                view.showConnected();
            }
            mViewCommands.afterApply(command);
        }
    }


    public class ShowCreateSupplyRequestCommand extends ViewCommand<ConnectionView> {

        public final long createEstimateId;
        public final Long estimateId;

        ShowCreateSupplyRequestCommand(long createEstimateId, Long estimateId) {
            // The first argument is the command's tag and the second selects the queue strategy;
            // one-execution means the command is applied once and not kept for re-attached views.
            super("showCreateSupplyRequestScreen", OneExecutionStateStrategy.class);
            this.createEstimateId = createEstimateId;
            this.estimateId = estimateId;
        }

        /**
         * Replays the stored ids on a view that attaches after the original call was made with
         * none attached.
         */
        @Override
        public void apply(ConnectionView view) {
            view.setConnection(createEstimateId, estimateId);
        }
    }


    public class CloseCommand extends ViewCommand<ConnectionView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectionView view) {
            view.close();
        }
    }


    public class ShowEstimateCommand extends ViewCommand<ConnectionView> {

        ShowEstimateCommand() {
            super("showEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectionView view) {
            view.stopConnecting();
        }
    }


    public class ShowChooseEstimateCommand extends ViewCommand<ConnectionView> {

        ShowChooseEstimateCommand() {
            super("showChooseEstimateScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectionView view) {
            view.startConnecting();
        }
    }


    public class ShowDialogCommand extends ViewCommand<ConnectionView> {

        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConnectionView view) {
            view.showConnected();
        }
    }

}
