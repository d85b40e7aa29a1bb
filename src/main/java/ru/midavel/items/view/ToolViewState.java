package ru.midavel.items.view;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import java.math.BigDecimal;
import java.util.List;
import java.util.Set;
import ru.midavel.data.CalendarDate;
import ru.midavel.tool.status.ToolStatus;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * Records each ErrorSnackView call as a command holding its arguments, and forwards the call to
 * all attached views. Each command gives the superclass a tag string. Its a method repeats one
 * view call with the stored values. Tags and replayed methods often differ in name:
 * ShowContentCommand replays hideErrorSnack, and ShowErrorLoadingViewMessageCommand replays
 * showSuccess. Read a, not the tag.
 */
public class ToolViewState extends a_2<ErrorSnackView>
        implements ErrorSnackView {

    public class ShowContentCommand extends b_2<ErrorSnackView> {
        ShowContentCommand() {
            // There is nothing to store, so a replay only calls hideErrorSnack.
            super("showContent", c.d.a.l.d.a_2.class);
        }

        @Override public void a(ErrorSnackView view) {
            view.hideErrorSnack();
        }
    }

    public class ShowErrorMessageCommand extends b_2<ErrorSnackView> {
        public final String message;

        ShowErrorMessageCommand(String message) {
            // This passes c_2 where most commands here pass a_2.
            // ShowErrorLoadingViewMessageCommand is the only other one that shares it.
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override public void a(ErrorSnackView view) {
            view.showErrorSnack(message);
        }
    }

    public class ShowErrorLoadingViewMessageCommand extends b_2<ErrorSnackView> {
        public final String message;

        ShowErrorLoadingViewMessageCommand(String message) {
            super("showErrorLoadingViewMessage", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override public void a(ErrorSnackView view) {
            view.showSuccess(message);
        }
    }

    /**
     * The tag says toggleLoading, but the replay calls setEnabled. ToggleFullscreenLoadingCommand
     * likewise replays setBusy.
     */
    public class ToggleLoadingCommand extends b_2<ErrorSnackView> {
        public final boolean visible;

        ToggleLoadingCommand(boolean visible) {
            super("toggleLoading", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override public void a(ErrorSnackView view) {
            view.setEnabled(visible);
        }
    }

    public class ToggleFullscreenLoadingCommand extends b_2<ErrorSnackView> {
        public final boolean visible;

        ToggleFullscreenLoadingCommand(boolean visible) {
            super("toggleFullscreenLoading", c.d.a.l.d.a_2.class);
            this.visible = visible;
        }

        @Override public void a(ErrorSnackView view) {
            view.setBusy(visible);
        }
    }

    public class ShowPreviewImageCommand extends b_2<ErrorSnackView> {
        public final String imageUrl;

        ShowPreviewImageCommand(String imageUrl) {
            super("showPreviewImage", c.d.a.l.d.a_2.class);
            this.imageUrl = imageUrl;
        }

        @Override public void a(ErrorSnackView view) {
            view.showHeader(imageUrl);
        }
    }

    public class SetCostCommand extends b_2<ErrorSnackView> {
        public final BigDecimal cost;
        public final boolean withTax;

        SetCostCommand(BigDecimal cost, boolean withTax) {
            // Cost and withTax are replayed together, so the view gets the same amount with the
            // same tax flag. The BigDecimal is kept as passed, so its scale is preserved.
            super("setCost", c.d.a.l.d.a_2.class);
            this.cost = cost;
            this.withTax = withTax;
        }

        @Override public void a(ErrorSnackView view) {
            view.showAmount(cost, withTax);
        }
    }

    public class SetLastLogsCommand extends b_2<ErrorSnackView> {
        public final List<? extends AdapterItem> logs;

        /**
         * The list is stored by reference. Items the caller adds or removes later appear when the
         * command is replayed.
         */
        SetLastLogsCommand(List<? extends AdapterItem> logs) {
            super("setLastLogs", c.d.a.l.d.a_2.class);
            this.logs = logs;
        }

        @Override public void a(ErrorSnackView view) {
            view.showRecords(logs);
        }
    }

    public class SetActiveStatusCommand extends b_2<ErrorSnackView> {
        public final ToolStatus status;

        SetActiveStatusCommand(ToolStatus status) {
            super("setActiveStatus", c.d.a.l.d.a_2.class);
            this.status = status;
        }

        @Override public void a(ErrorSnackView view) {
            view.showDetails(status);
        }
    }

    public class CloseCommand extends b_2<ErrorSnackView> {
        CloseCommand() {
            // Together with ShowErrorSnackCommand, this is the only command here built with e_2.
            super("close", c.d.a.l.d.e_2.class);
        }

        @Override public void a(ErrorSnackView view) {
            view.close();
        }
    }

    public class SetWarehouseNameCommand extends b_2<ErrorSnackView> {
        public final String warehouseName;

        SetWarehouseNameCommand(String warehouseName) {
            super("setWarehouseName", c.d.a.l.d.a_2.class);
            this.warehouseName = warehouseName;
        }

        @Override public void a(ErrorSnackView view) {
            view.setSubtitle(warehouseName);
        }
    }

    public class SetPriceHintCommand extends b_2<ErrorSnackView> {
        public final String priceHint;

        SetPriceHintCommand(String priceHint) {
            super("setPriceHint", c.d.a.l.d.a_2.class);
            this.priceHint = priceHint;
        }

        @Override public void a(ErrorSnackView view) {
            view.showTip(priceHint);
        }
    }

    public class SetPurchaseDataCommand extends b_2<ErrorSnackView> {
        public final CalendarDate purchaseData;

        SetPurchaseDataCommand(CalendarDate purchaseData) {
            super("setPurchaseData", c.d.a.l.d.a_2.class);
            this.purchaseData = purchaseData;
        }

        @Override public void a(ErrorSnackView view) {
            view.updateEntry(purchaseData);
        }
    }

    public class ConfigureAccessCommand extends b_2<ErrorSnackView> {
        public final boolean access;

        ConfigureAccessCommand(boolean access) {
            super("configureAccess", c.d.a.l.d.a_2.class);
            this.access = access;
        }

        @Override public void a(ErrorSnackView view) {
            view.setTouchable(access);
        }
    }

    /**
     * Both date commands store a CalendarDate, but this one replays through showEntry and
     * SetPurchaseDataCommand through updateEntry. Keep the two separate when editing.
     */
    public class SetFreeDateCommand extends b_2<ErrorSnackView> {
        public final CalendarDate freeDate;

        SetFreeDateCommand(CalendarDate freeDate) {
            super("setFreeDate", c.d.a.l.d.a_2.class);
            this.freeDate = freeDate;
        }

        @Override public void a(ErrorSnackView view) {
            view.showEntry(freeDate);
        }
    }

    public class SetInventoryNumberCommand extends b_2<ErrorSnackView> {
        public final String inventoryNumber;

        SetInventoryNumberCommand(String inventoryNumber) {
            super("setInventoryNumber", c.d.a.l.d.a_2.class);
            this.inventoryNumber = inventoryNumber;
        }

        @Override public void a(ErrorSnackView view) {
            view.setCaption(inventoryNumber);
        }
    }

    public class SetDescriptionCommand extends b_2<ErrorSnackView> {
        public final String description;

        SetDescriptionCommand(String description) {
            super("setDescription", c.d.a.l.d.a_2.class);
            this.description = description;
        }

        @Override public void a(ErrorSnackView view) {
            view.showInfo(description);
        }
    }

    public class ShowErrorSnackCommand extends b_2<ErrorSnackView> {
        public final String message;

        ShowErrorSnackCommand(String message) {
            // This replays showMessage, while ShowErrorMessageCommand replays showErrorSnack. The
            // two are easy to swap by name.
            super("showErrorSnack", c.d.a.l.d.e_2.class);
            this.message = message;
        }

        @Override public void a(ErrorSnackView view) {
            view.showMessage(message);
        }
    }

    public class SetToolNameCommand extends b_2<ErrorSnackView> {
        public final String toolName;

        SetToolNameCommand(String toolName) {
            super("setToolName", c.d.a.l.d.a_2.class);
            this.toolName = toolName;
        }

        @Override public void a(ErrorSnackView view) {
            view.showWarning(toolName);
        }
    }

    /**
     * Every override below follows one order. a.b receives the command first, even with no view
     * attached. Then each view in b gets the call directly. a.a receives the command only when b
     * is non-null and non-empty, after all views have been called. A null or empty b skips both
     * the loop and a.a. Arguments are not checked, so null values reach every view and are stored
     * in the command as given.
     */
    @Override public void showWarning(String toolName) {
        SetToolNameCommand command =
                new SetToolNameCommand(toolName);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showWarning(toolName);
            }
            a.a(command);
        }
    }

    @Override public void showInfo(String description) {
        SetDescriptionCommand command =
                new SetDescriptionCommand(description);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showInfo(description);
            }
            a.a(command);
        }
    }

    @Override public void setBusy(boolean visible) {
        ToggleFullscreenLoadingCommand command =
                new ToggleFullscreenLoadingCommand(visible);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setBusy(visible);
            }
            a.a(command);
        }
    }

    @Override public void showSuccess(String message) {
        ShowErrorLoadingViewMessageCommand command =
                new ShowErrorLoadingViewMessageCommand(message);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showSuccess(message);
            }
            a.a(command);
        }
    }

    @Override public void showTip(String priceHint) {
        SetPriceHintCommand command =
                new SetPriceHintCommand(priceHint);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showTip(priceHint);
            }
            a.a(command);
        }
    }

    @Override public void setTouchable(boolean access) {
        ConfigureAccessCommand command =
                new ConfigureAccessCommand(access);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setTouchable(access);
            }
            a.a(command);
        }
    }

    @Override public void setSubtitle(String warehouseName) {
        SetWarehouseNameCommand command =
                new SetWarehouseNameCommand(warehouseName);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setSubtitle(warehouseName);
            }
            a.a(command);
        }
    }

    @Override public void setCaption(String inventoryNumber) {
        SetInventoryNumberCommand command =
                new SetInventoryNumberCommand(inventoryNumber);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setCaption(inventoryNumber);
            }
            a.a(command);
        }
    }

    @Override public void showErrorSnack(String message) {
        ShowErrorMessageCommand command =
                new ShowErrorMessageCommand(message);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showErrorSnack(message);
            }
            a.a(command);
        }
    }

    @Override public void showEntry(CalendarDate freeDate) {
        SetFreeDateCommand command =
                new SetFreeDateCommand(freeDate);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showEntry(freeDate);
            }
            a.a(command);
        }
    }

    @Override public void updateEntry(CalendarDate purchaseData) {
        SetPurchaseDataCommand command =
                new SetPurchaseDataCommand(purchaseData);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.updateEntry(purchaseData);
            }
            a.a(command);
        }
    }

    /**
     * A call without arguments still creates a new command each time.
     */
    @Override public void hideErrorSnack() {
        ShowContentCommand command =
                new ShowContentCommand();
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.hideErrorSnack();
            }
            a.a(command);
        }
    }

    /**
     * close is forwarded like every other call. Nothing in this method removes views from b
     * afterwards.
     */
    @Override public void close() {
        CloseCommand command =
                new CloseCommand();
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.close();
            }
            a.a(command);
        }
    }

    @Override public void setEnabled(boolean visible) {
        ToggleLoadingCommand command =
                new ToggleLoadingCommand(visible);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.setEnabled(visible);
            }
            a.a(command);
        }
    }

    @Override public void showHeader(String imageUrl) {
        ShowPreviewImageCommand command =
                new ShowPreviewImageCommand(imageUrl);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showHeader(imageUrl);
            }
            a.a(command);
        }
    }

    /**
     * Both values go to each view and into the command unchanged. No rounding or tax adjustment
     * happens here.
     */
    @Override public void showAmount(BigDecimal cost, boolean withTax) {
        SetCostCommand command =
                new SetCostCommand(cost, withTax);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showAmount(cost, withTax);
            }
            a.a(command);
        }
    }

    @Override public void showRecords(List<? extends AdapterItem> logs) {
        SetLastLogsCommand command =
                new SetLastLogsCommand(logs);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showRecords(logs);
            }
            a.a(command);
        }
    }

    @Override public void showDetails(ToolStatus status) {
        SetActiveStatusCommand command =
                new SetActiveStatusCommand(status);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showDetails(status);
            }
            a.a(command);
        }
    }

    @Override public void showMessage(String message) {
        ShowErrorSnackCommand command =
                new ShowErrorSnackCommand(message);
        a.b(command);
        Set<ErrorSnackView> views = b;
        if (views != null && !views.isEmpty()) {
            for (ErrorSnackView view : views) {
                view.showMessage(message);
            }
            a.a(command);
        }
    }
}
