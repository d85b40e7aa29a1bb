/*
 * Holds the screen state for views of type ErrorSnackView and forwards each call to them. Every
 * interface method builds the matching command and hands it to the inherited command queue, which
 * applies the command's strategy. The method then calls the same method on each attached view and
 * calls afterApply once that is done. Add-to-end-single commands keep the latest value of each
 * field (name, cost, dates, status, logs) for replay to views that attach later. One-execution
 * messages are delivered once. Skip commands (close, showMessage) only reach views attached at
 * call time.
 */
package ru.midavel.items.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import ru.midavel.data.CalendarDate;
import ru.midavel.tool.status.ToolStatus;
import ru.midavel.ui.adapter.AdapterItem;

public class ToolViewState extends MvpViewState<ErrorSnackView>
        implements ErrorSnackView {

    /**
     * Has no arguments; the add-to-end-single strategy keeps one instance queued, so a view that
     * attaches later gets hideErrorSnack replayed.
     */
    public class ShowContentCommand extends ViewCommand<ErrorSnackView> {
        ShowContentCommand() {
            super("showContent", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
        }

        @Override public void apply(ErrorSnackView view) {
            view.hideErrorSnack();
        }
    }

    /**
     * One-execution: a showErrorSnack message is not shown again after reattach, but waits in the
     * queue if no view was attached when it was sent.
     */
    public class ShowErrorMessageCommand extends ViewCommand<ErrorSnackView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showErrorSnack(message);
        }
    }

    /**
     * Same one-execution handling for showSuccess: removed from the queue by afterApply once
     * attached views have received it.
     */
    public class ShowErrorLoadingViewMessageCommand extends ViewCommand<ErrorSnackView> {
        public final String message;

        ShowErrorLoadingViewMessageCommand(String message) {
            super("showErrorLoadingViewMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showSuccess(message);
        }
    }

    /**
     * Here add-to-end-single is used, so the last flag passed to setEnabled is restored on every
     * view that attaches later.
     */
    public class ToggleLoadingCommand extends ViewCommand<ErrorSnackView> {
        public final boolean visible;

        ToggleLoadingCommand(boolean visible) {
            super("toggleLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override public void apply(ErrorSnackView view) {
            view.setEnabled(visible);
        }
    }

    /**
     * Kept as the latest value only; for example setBusy(true) then setBusy(false) leaves just the
     * false command, so a new view is not shown as busy.
     */
    public class ToggleFullscreenLoadingCommand extends ViewCommand<ErrorSnackView> {
        public final boolean visible;

        ToggleFullscreenLoadingCommand(boolean visible) {
            super("toggleFullscreenLoading", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override public void apply(ErrorSnackView view) {
            view.setBusy(visible);
        }
    }

    /**
     * The string is passed through unchanged; only the most recent value for showHeader is
     * replayed.
     */
    public class ShowPreviewImageCommand extends ViewCommand<ErrorSnackView> {
        public final String imageUrl;

        ShowPreviewImageCommand(String imageUrl) {
            super("showPreviewImage", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.imageUrl = imageUrl;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showHeader(imageUrl);
        }
    }

    /**
     * Cost and tax flag are stored together, so a replayed showAmount never mixes a new cost with
     * an old flag.
     */
    public class SetCostCommand extends ViewCommand<ErrorSnackView> {
        public final BigDecimal cost;
        public final boolean withTax;

        SetCostCommand(BigDecimal cost, boolean withTax) {
            super("setCost", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.cost = cost;
            this.withTax = withTax;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showAmount(cost, withTax);
        }
    }

    /**
     * The list reference is kept as passed, with no copy, so a replay shows its current contents,
     * not those at call time.
     */
    public class SetLastLogsCommand extends ViewCommand<ErrorSnackView> {
        public final List<? extends AdapterItem> logs;

        SetLastLogsCommand(List<? extends AdapterItem> logs) {
            super("setLastLogs", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.logs = logs;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showRecords(logs);
        }
    }

    /**
     * Only the newest status is replayed to views that attach later.
     */
    public class SetActiveStatusCommand extends ViewCommand<ErrorSnackView> {
        public final ToolStatus status;

        SetActiveStatusCommand(ToolStatus status) {
            super("setActiveStatus", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.status = status;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showDetails(status);
        }
    }

    /**
     * Skip strategy: the command is never queued, so close reaches only the views attached at call
     * time and is lost if none are.
     */
    public class CloseCommand extends ViewCommand<ErrorSnackView> {
        CloseCommand() {
            super("close", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
        }

        @Override public void apply(ErrorSnackView view) {
            view.close();
        }
    }

    /**
     * Replays the last value given to setSubtitle; earlier values are dropped from the queue.
     */
    public class SetWarehouseNameCommand extends ViewCommand<ErrorSnackView> {
        public final String warehouseName;

        SetWarehouseNameCommand(String warehouseName) {
            super("setWarehouseName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.warehouseName = warehouseName;
        }

        @Override public void apply(ErrorSnackView view) {
            view.setSubtitle(warehouseName);
        }
    }

    /**
     * Replays only the most recent value given to showTip.
     */
    public class SetPriceHintCommand extends ViewCommand<ErrorSnackView> {
        public final String priceHint;

        SetPriceHintCommand(String priceHint) {
            super("setPriceHint", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.priceHint = priceHint;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showTip(priceHint);
        }
    }

    /**
     * The purchase date and the free date use separate command classes, so updateEntry and
     * showEntry are each replayed with their own latest date.
     */
    public class SetPurchaseDataCommand extends ViewCommand<ErrorSnackView> {
        public final CalendarDate purchaseData;

        SetPurchaseDataCommand(CalendarDate purchaseData) {
            super("setPurchaseData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.purchaseData = purchaseData;
        }

        @Override public void apply(ErrorSnackView view) {
            view.updateEntry(purchaseData);
        }
    }

    /**
     * Replays the last flag passed to setTouchable, so a recreated view gets the same touch
     * setting.
     */
    public class ConfigureAccessCommand extends ViewCommand<ErrorSnackView> {
        public final boolean access;

        ConfigureAccessCommand(boolean access) {
            super("configureAccess", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.access = access;
        }

        @Override public void apply(ErrorSnackView view) {
            view.setTouchable(access);
        }
    }

    /**
     * Replayed through showEntry with the last free date set.
     */
    public class SetFreeDateCommand extends ViewCommand<ErrorSnackView> {
        public final CalendarDate freeDate;

        SetFreeDateCommand(CalendarDate freeDate) {
            super("setFreeDate", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.freeDate = freeDate;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showEntry(freeDate);
        }
    }

    /**
     * Replays the last value given to setCaption.
     */
    public class SetInventoryNumberCommand extends ViewCommand<ErrorSnackView> {
        public final String inventoryNumber;

        SetInventoryNumberCommand(String inventoryNumber) {
            super("setInventoryNumber", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inventoryNumber = inventoryNumber;
        }

        @Override public void apply(ErrorSnackView view) {
            view.setCaption(inventoryNumber);
        }
    }

    /**
     * Replays the last value given to showInfo.
     */
    public class SetDescriptionCommand extends ViewCommand<ErrorSnackView> {
        public final String description;

        SetDescriptionCommand(String description) {
            super("setDescription", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showInfo(description);
        }
    }

    /**
     * Skip strategy, unlike the one-execution showErrorSnack command: with no attached view this
     * message is not kept for later.
     */
    public class ShowErrorSnackCommand extends ViewCommand<ErrorSnackView> {
        public final String message;

        ShowErrorSnackCommand(String message) {
            super("showErrorSnack", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
            this.message = message;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showMessage(message);
        }
    }

    /**
     * Replays the last value given to showWarning.
     */
    public class SetToolNameCommand extends ViewCommand<ErrorSnackView> {
        public final String toolName;

        SetToolNameCommand(String toolName) {
            super("setToolName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.toolName = toolName;
        }

        @Override public void apply(ErrorSnackView view) {
            view.showWarning(toolName);
        }
    }

    /**
     * The queue is updated before any view is called, so a view that attaches during or after this
     * call still finds the latest value.
     */
    @Override public void showWarning(String toolName) {
        SetToolNameCommand command =
                new SetToolNameCommand(toolName);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        // With no attached view, afterApply is skipped; for add-to-end-single commands this
        // changes nothing, since afterApply leaves them queued.
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showWarning(toolName);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void showInfo(String description) {
        SetDescriptionCommand command =
                new SetDescriptionCommand(description);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showInfo(description);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Queued before the direct calls; each busy change replaces the previous one in the queue.
     */
    @Override public void setBusy(boolean visible) {
        ToggleFullscreenLoadingCommand command =
                new ToggleFullscreenLoadingCommand(visible);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setBusy(visible);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * If no view is attached, the one-execution command stays queued and the next attaching view
     * shows the message once.
     */
    @Override public void showSuccess(String message) {
        ShowErrorLoadingViewMessageCommand command =
                new ShowErrorLoadingViewMessageCommand(message);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showSuccess(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void showTip(String priceHint) {
        SetPriceHintCommand command =
                new SetPriceHintCommand(priceHint);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showTip(priceHint);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void setTouchable(boolean access) {
        ConfigureAccessCommand command =
                new ConfigureAccessCommand(access);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setTouchable(access);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void setSubtitle(String warehouseName) {
        SetWarehouseNameCommand command =
                new SetWarehouseNameCommand(warehouseName);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setSubtitle(warehouseName);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void setCaption(String inventoryNumber) {
        SetInventoryNumberCommand command =
                new SetInventoryNumberCommand(inventoryNumber);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setCaption(inventoryNumber);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * afterApply runs only when at least one view was called, and that is when this one-execution
     * command leaves the queue.
     */
    @Override public void showErrorSnack(String message) {
        ShowErrorMessageCommand command =
                new ShowErrorMessageCommand(message);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showErrorSnack(message);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The date object is forwarded as given; it is not validated or copied here.
     */
    @Override public void showEntry(CalendarDate freeDate) {
        SetFreeDateCommand command =
                new SetFreeDateCommand(freeDate);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showEntry(freeDate);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void updateEntry(CalendarDate purchaseData) {
        SetPurchaseDataCommand command =
                new SetPurchaseDataCommand(purchaseData);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.updateEntry(purchaseData);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Takes no arguments, so every call queues an equal command and only the newest is kept.
     */
    @Override public void hideErrorSnack() {
        ShowContentCommand command =
                new ShowContentCommand();
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.hideErrorSnack();
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * beforeApply under the skip strategy leaves the queue as it was, so only the loop below has
     * any effect.
     */
    @Override public void close() {
        CloseCommand command =
                new CloseCommand();
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.close();
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void setEnabled(boolean visible) {
        ToggleLoadingCommand command =
                new ToggleLoadingCommand(visible);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setEnabled(visible);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void showHeader(String imageUrl) {
        ShowPreviewImageCommand command =
                new ShowPreviewImageCommand(imageUrl);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showHeader(imageUrl);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * The same cost and flag go to the live views and into the stored command, so a replay matches
     * what live views showed.
     */
    @Override public void showAmount(BigDecimal cost, boolean withTax) {
        SetCostCommand command =
                new SetCostCommand(cost, withTax);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showAmount(cost, withTax);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * Live views get the same list reference that is stored for replay.
     */
    @Override public void showRecords(List<? extends AdapterItem> logs) {
        SetLastLogsCommand command =
                new SetLastLogsCommand(logs);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showRecords(logs);
            }
            mViewCommands.afterApply(command);
        }
    }

    @Override public void showDetails(ToolStatus status) {
        SetActiveStatusCommand command =
                new SetActiveStatusCommand(status);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showDetails(status);
            }
            mViewCommands.afterApply(command);
        }
    }

    /**
     * With no attached view this call has no lasting effect, because the skip strategy never
     * queued the command.
     */
    @Override public void showMessage(String message) {
        ShowErrorSnackCommand command =
                new ShowErrorSnackCommand(message);
        mViewCommands.beforeApply(command);
        Set<ErrorSnackView> views = mViews;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showMessage(message);
            }
            mViewCommands.afterApply(command);
        }
    }
}
