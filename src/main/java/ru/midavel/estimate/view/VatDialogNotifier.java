package ru.midavel.estimate.view;

import ru.midavel.estimate.VatMode;
import ru.midavel.ui.inclusion.PositionedList;

/**
 * Relays FooterView calls. Each becomes an event for a.b, is repeated on each view in b, and
 * reaches a.a only when b holds at least one view.
 */
public class VatDialogNotifier extends c.d.a.l.a_2<FooterView>
        implements FooterView {

    /**
     * Tags and methods pair as written: "hideProgress" replays showFooter and "showProgress"
     * replays clearFooter.
     */
    public class HideProgressEvent extends c.d.a.l.b_2<FooterView> {

        HideProgressEvent() {
            super("hideProgress", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(FooterView view) {
            view.showFooter();
        }
    }

    public class ShowProgressEvent extends c.d.a.l.b_2<FooterView> {

        ShowProgressEvent() {
            super("showProgress", c.d.a.l.d.a_2.class);
        }

        @Override
        public void a(FooterView view) {
            view.clearFooter();
        }
    }

    public class ErrorMessageEvent extends c.d.a.l.b_2<FooterView> {
        /**
         * The message to be displayed.
         */
        public final String value;

        ErrorMessageEvent(final String value) {
            // The message and VAT status events pass c.d.a.l.d.c_2.class. The progress and spinner
            // events pass c.d.a.l.d.a_2.class.
            super("showErrorMessage", c.d.a.l.d.c_2.class);
            this.value = value;
        }

        @Override
        public void a(final FooterView view) {
            view.showFooterText(value);
        }
    }

    public class VatSpinnerEvent extends c.d.a.l.b_2<FooterView> {
        /**
         * The possible items.
         */
        public final PositionedList<VatMode> value;

        VatSpinnerEvent(final PositionedList<VatMode> value) {
            super("showVatSpinnerData", c.d.a.l.d.a_2.class);
            // The constructor keeps the list it was given, so later changes to that list show up
            // when the event is replayed.
            this.value = value;
        }

        @Override
        public void a(final FooterView view) {
            view.showFooterItems(value);
        }
    }

    public class VatStatusEvent extends c.d.a.l.b_2<FooterView> {

        VatStatusEvent() {
            super("onVatStatusUpdated", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(final FooterView view) {
            view.hideFooter();
        }
    }

    @Override
    public void hideFooter() {
        // This event carries no value, so replaying it only repeats the hideFooter call.
        final VatStatusEvent event = new VatStatusEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final FooterView e : b) {
                e.hideFooter();
            }
            // Skipped when b is null or empty, or when any view throws.
            a.a(event);
        }
    }

    @Override
    public void showFooterText(final String message) {
        final ErrorMessageEvent event = new ErrorMessageEvent(message);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final FooterView e : b) {
                e.showFooterText(message);
            }
            a.a(event);
        }
    }

    @Override
    public void showFooterItems(final PositionedList<VatMode> items) {
        final VatSpinnerEvent event = new VatSpinnerEvent(items);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final FooterView e : b) {
                e.showFooterItems(items);
            }
            a.a(event);
        }
    }

    @Override
    public void showFooter() {
        final HideProgressEvent event = new HideProgressEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final FooterView e : b) {
                e.showFooter();
            }
            a.a(event);
        }
    }

    @Override
    public void clearFooter() {
        final ShowProgressEvent event = new ShowProgressEvent();
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final FooterView e : b) {
                e.clearFooter();
            }
            a.a(event);
        }
    }
}
