/*
 * Broadcasts map-pin view calls to every attached MapPinView and records them so that a view
 * attaching later can be brought up to date. Each overridden method wraps its arguments in a
 * matching nested ViewCommand, hands it to mViewCommands.beforeApply, calls the same method on
 * each view in mViews, and then calls afterApply. The strategy class named in each command's
 * constructor decides whether the command stays queued for replay. The nested command's apply
 * calls back the same MapPinView method, so a replay reproduces the original call.
 */
package ru.midavel.view.map;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * mViews and mViewCommands are inherited from MvpViewState: the set of currently attached views
 * and the command queue that is replayed to a view when it attaches.
 */
public class DataViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<MapPinView> implements MapPinView {

    @Override
    public void setPinVisible(boolean visible) {
        // The command copies the flag so a replay passes the same value the presenter passed here.
        OpenConsolidatedPayments event = new OpenConsolidatedPayments(visible);
        // beforeApply runs before the attached-view check, so the command is queued even when no
        // view is attached. With no views, setPinVisible(true) is stored and later replayed
        // through OpenConsolidatedPayments.apply as setPinVisible(true).
        mViewCommands.beforeApply(event);


        // The null and empty checks make the call a no-op for delivery while keeping the queued
        // command; afterApply is skipped in that case, so the strategy never learns the command
        // was shown.
        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.setPinVisible(visible);
            }

            // afterApply runs only after the views have received the call; the one-execution
            // strategy uses it to drop the command so it is not replayed twice.
            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showPins() {
        AddressNotFoundDialog event = new AddressNotFoundDialog();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.showPins();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void hidePins() {
        LocationUnavailableDialog event = new LocationUnavailableDialog();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.hidePins();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void setPinLabel(String text) {
        // The label text travels inside ErrorDialog.message, so a null text is stored and replayed
        // as null; nothing here checks it.
        ErrorDialog event = new ErrorDialog(text);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.setPinLabel(text);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showZeroData(ZeroDataController.Config error) {
        // The config object is held by reference in the command, so changes made to it before a
        // replay show up when the command is re-applied.
        ShowFullscreenError event = new ShowFullscreenError(error);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.showZeroData(error);
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void clearPins() {
        // clearPins is recorded under the tag "progress" with the project's ReplaceCommandReducer
        // strategy rather than a library strategy.
        ShowProgressEvent event = new ShowProgressEvent();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.clearPins();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void focusPin() {
        HideFullscreenError event = new HideFullscreenError();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.focusPin();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void unfocusPin() {
        // unfocusPin uses the same "progress" tag and ReplaceCommandReducer as clearPins, so the
        // strategy sees the two commands under one tag.
        HideProgressEvent event = new HideProgressEvent();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.unfocusPin();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void refreshPins() {
        UnknownErrorDialog event = new UnknownErrorDialog();
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.refreshPins();
            }

            mViewCommands.afterApply(event);
        }

    }

    @Override
    public void showPinItems(List<? extends AdapterItem> items) {
        // The items list is kept by reference with no copy here; a replay hands views whatever the
        // list holds at that time.
        ShowData event = new ShowData(items);
        mViewCommands.beforeApply(event);


        if (mViews != null && !mViews.isEmpty()) {
            for (MapPinView view : mViews) {
                view.showPinItems(items);
            }

            mViewCommands.afterApply(event);
        }

    }

    /**
     * The command's tag string and the method its apply calls differ in wording; the tag is what
     * the strategy and logs see, and apply is what reaches the view.
     */
    public class OpenConsolidatedPayments extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {

        /**
         * Holds the visibility flag passed to setPinVisible, read back in apply during replay.
         */
        public final boolean enabled;

        OpenConsolidatedPayments(boolean enable) {
            super("openConsolidatedCustomerPaymentsController", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.enabled = enable;
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.setPinVisible(enabled);
        }
    }

    public class ShowData extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {

        /**
         * Holds the list handed to showPinItems; apply passes this same reference back to the
         * view.
         */
        public final List<? extends AdapterItem> items;

        ShowData(List<? extends AdapterItem> items) {
            // ShowData is the only command in this class built with com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy; every other
            // command here passes com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.
            super("showData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.showPinItems(items);
        }
    }

    public class LocationUnavailableDialog extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        LocationUnavailableDialog() {
            super("showLocationIsNotAvailableDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            // Replaying this command calls hidePins, despite the dialog-style tag passed to the
            // constructor.
            viewState.hidePins();
        }
    }

    public class UnknownErrorDialog extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        UnknownErrorDialog() {
            super("showUnknownErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.refreshPins();
        }
    }

    public class HideFullscreenError extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        HideFullscreenError() {
            super("hideFullscreenError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.focusPin();
        }
    }

    public class ShowFullscreenError extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {

        /**
         * Config given to showZeroData, kept until the strategy removes the command.
         */
        public final ZeroDataController.Config error;

        ShowFullscreenError(ZeroDataController.Config error) {
            super("showFullscreenError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.showZeroData(error);
        }
    }

    public class AddressNotFoundDialog extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        AddressNotFoundDialog() {
            super("showAddressNotFoundDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            // A replay of the "showAddressNotFoundDialog" tag calls showPins on the view.
            viewState.showPins();
        }
    }

    public class ErrorDialog extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {

        /**
         * Text given to setPinLabel, kept under the field name message.
         */
        public final String message;

        ErrorDialog(String message) {
            super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.setPinLabel(message);
        }
    }

    /**
     * Tag "progress" is shared with HideProgressEvent; the pair is the one place in this class
     * where two commands carry the same tag.
     */
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        ShowProgressEvent() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            // Replaying this command clears the pins on the view.
            viewState.clearPins();
        }
    }

    public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MapPinView> {
        HideProgressEvent() {
            // Same tag as ShowProgressEvent, so the strategy can match it against a queued
            // clearPins command.
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void apply(MapPinView viewState) {

            viewState.unfocusPin();
        }
    }
}
