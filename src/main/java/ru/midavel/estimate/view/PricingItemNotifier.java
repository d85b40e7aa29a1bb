package ru.midavel.estimate.view;

/**
 * Forwards price, amount, work amount, units and name updates to the attached views.
 */
public class PricingItemNotifier extends c.d.a.l.a_2<DimensionView>
        implements DimensionView {

    /**
     * Replayed through setWidth. The other events here pair with setDepth, setHeight, setIcon and
     * setColor, in the order they are declared.
     */
    public class PriceEvent extends c.d.a.l.b_2<DimensionView> {
        /**
         * The new price.
         */
        public final float value;

        PriceEvent(final float value) {
            // The tag names the price, not setWidth, so matching events by tag needs these strings
            // as written. Every event in this class passes c.d.a.l.d.a_2.class.
            super("setPrice", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DimensionView dimensionView) {
            dimensionView.setWidth(value);
        }
    }

    public class WorkAmountEvent extends c.d.a.l.b_2<DimensionView> {
        /**
         * The new work amount.
         */
        public final float value;

        WorkAmountEvent(final float value) {
            super("setWorkAmount", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DimensionView dimensionView) {
            dimensionView.setDepth(value);
        }
    }

    public class AmountEvent extends c.d.a.l.b_2<DimensionView> {
        /**
         * The new amount.
         */
        public final float value;

        AmountEvent(final float value) {
            super("setAmount", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DimensionView dimensionView) {
            dimensionView.setHeight(value);
        }
    }

    public class UnitsEvent extends c.d.a.l.b_2<DimensionView> {
        /**
         * The new units value.
         */
        public final String value;

        /**
         * The units string is stored as given, null included, because the constructor makes no
         * check.
         */
        UnitsEvent(final String value) {
            super("setUnits", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DimensionView dimensionView) {
            dimensionView.setIcon(value);
        }
    }

    public class NameEvent extends c.d.a.l.b_2<DimensionView> {
        /**
         * The new name.
         */
        public final String value;

        NameEvent(final String value) {
            super("setName", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final DimensionView dimensionView) {
            dimensionView.setColor(value);
        }
    }

    @Override
    public void setWidth(final float price) {
        final PriceEvent event = new PriceEvent(price);
        // Reached before any view is updated, and also when b is null or empty.
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DimensionView e : b) {
                e.setWidth(price);
            }
            // Reached only after every view took the value. If one throws, a.a is skipped and
            // later views keep their old value.
            a.a(event);
        }
    }

    @Override
    public void setDepth(final float workAmount) {
        final WorkAmountEvent event = new WorkAmountEvent(workAmount);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DimensionView view : b) {
                view.setDepth(workAmount);
            }
            a.a(event);
        }
    }

    @Override
    public void setHeight(final float amount) {
        final AmountEvent event = new AmountEvent(amount);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DimensionView view : b) {
                view.setHeight(amount);
            }
            a.a(event);
        }
    }

    @Override
    public void setColor(final String name) {
        final NameEvent event = new NameEvent(name);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DimensionView view : b) {
                view.setColor(name);
            }
            a.a(event);
        }
    }

    @Override
    public void setIcon(final String units) {
        final UnitsEvent event = new UnitsEvent(units);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final DimensionView view : b) {
                view.setIcon(units);
            }
            a.a(event);
        }
    }
}
