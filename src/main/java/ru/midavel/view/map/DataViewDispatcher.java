package ru.midavel.view.map;

import java.util.List;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * This class follows the same pattern for MapPinView. The command reaches a.b first, every view in
 * b is called in iteration order, and then the command reaches a.a. a.a runs only when b is
 * non-null and non-empty.
 */
public class DataViewDispatcher extends c.d.a.l.a_2<MapPinView> implements MapPinView {

    @Override
    public void setPinVisible(boolean visible) {
        OpenConsolidatedPayments event = new OpenConsolidatedPayments(visible);
        a.b(event);


        // An exception thrown by one view stops the loop. The remaining views are not called, and
        // a.a is not reached.
        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.setPinVisible(visible);
            }

            a.a(event);
        }

    }

    @Override
    public void showPins() {
        AddressNotFoundDialog event = new AddressNotFoundDialog();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.showPins();
            }

            a.a(event);
        }

    }

    @Override
    public void hidePins() {
        LocationUnavailableDialog event = new LocationUnavailableDialog();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.hidePins();
            }

            a.a(event);
        }

    }

    @Override
    public void setPinLabel(String text) {
        ErrorDialog event = new ErrorDialog(text);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.setPinLabel(text);
            }

            a.a(event);
        }

    }

    @Override
    public void showZeroData(ZeroDataController.Config error) {
        ShowFullscreenError event = new ShowFullscreenError(error);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.showZeroData(error);
            }

            a.a(event);
        }

    }

    @Override
    public void clearPins() {
        ShowProgressEvent event = new ShowProgressEvent();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.clearPins();
            }

            a.a(event);
        }

    }

    @Override
    public void focusPin() {
        HideFullscreenError event = new HideFullscreenError();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.focusPin();
            }

            a.a(event);
        }

    }

    @Override
    public void unfocusPin() {
        HideProgressEvent event = new HideProgressEvent();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.unfocusPin();
            }

            a.a(event);
        }

    }

    @Override
    public void refreshPins() {
        UnknownErrorDialog event = new UnknownErrorDialog();
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.refreshPins();
            }

            a.a(event);
        }

    }

    @Override
    public void showPinItems(List<? extends AdapterItem> items) {
        // The list is stored by reference, not copied. Changes made to it after this call are what
        // ShowData.a later hands to showPinItems.
        ShowData event = new ShowData(items);
        a.b(event);


        if (b != null && !b.isEmpty()) {
            for (MapPinView view : b) {
                view.showPinItems(items);
            }

            a.a(event);
        }

    }

    public class OpenConsolidatedPayments extends c.d.a.l.b_2<MapPinView> {

        public final boolean enabled;

        OpenConsolidatedPayments(boolean enable) {
            // The flag is fixed when the command is built, and a passes it unchanged to
            // setPinVisible.
            super("openConsolidatedCustomerPaymentsController", c.d.a.l.d.c_2.class);
            this.enabled = enable;
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.setPinVisible(enabled);
        }
    }

    public class ShowData extends c.d.a.l.b_2<MapPinView> {

        public final List<? extends AdapterItem> items;

        ShowData(List<? extends AdapterItem> items) {
            // ShowData is the only command in this class built with c.d.a.l.d.a_2; every other
            // command here passes c.d.a.l.d.c_2.
            super("showData", c.d.a.l.d.a_2.class);
            this.items = items;
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.showPinItems(items);
        }
    }

    public class LocationUnavailableDialog extends c.d.a.l.b_2<MapPinView> {
        LocationUnavailableDialog() {
            super("showLocationIsNotAvailableDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.hidePins();
        }
    }

    public class UnknownErrorDialog extends c.d.a.l.b_2<MapPinView> {
        UnknownErrorDialog() {
            super("showUnknownErrorDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.refreshPins();
        }
    }

    public class HideFullscreenError extends c.d.a.l.b_2<MapPinView> {
        HideFullscreenError() {
            super("hideFullscreenError", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.focusPin();
        }
    }

    public class ShowFullscreenError extends c.d.a.l.b_2<MapPinView> {

        public final ZeroDataController.Config error;

        /**
         * The config is held by reference, like the items list, and a passes the same object to
         * showZeroData.
         */
        ShowFullscreenError(ZeroDataController.Config error) {
            super("showFullscreenError", c.d.a.l.d.c_2.class);
            this.error = error;
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.showZeroData(error);
        }
    }

    public class AddressNotFoundDialog extends c.d.a.l.b_2<MapPinView> {
        AddressNotFoundDialog() {
            super("showAddressNotFoundDialog", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.showPins();
        }
    }

    public class ErrorDialog extends c.d.a.l.b_2<MapPinView> {

        public final String message;

        ErrorDialog(String message) {
            super("showErrorDialog", c.d.a.l.d.c_2.class);
            this.message = message;
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.setPinLabel(message);
        }
    }

    public class ShowProgressEvent extends c.d.a.l.b_2<MapPinView> {
        ShowProgressEvent() {
            // ShowProgressEvent and HideProgressEvent share the tag "progress" and the same
            // ReplaceCommandReducer. They differ only in the view call made by a: clearPins versus
            // unfocusPin.
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.clearPins();
        }
    }

    public class HideProgressEvent extends c.d.a.l.b_2<MapPinView> {
        HideProgressEvent() {
            super("progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(MapPinView viewState) {

            viewState.unfocusPin();
        }
    }
}
