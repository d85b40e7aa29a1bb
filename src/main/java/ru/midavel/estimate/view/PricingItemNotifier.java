/*
 * Records dimension updates in a replay queue and passes each one on to the DimensionView
 * instances attached right now. Each of the five setters wraps its argument in a nested event,
 * hands that event to the inherited command queue, calls the same setter on every attached view
 * and then reports delivery to the queue. The queue keeps only the newest event of each kind. A
 * view that attaches later is brought up to date when those events are replayed through their
 * apply methods.
 */
package ru.midavel.estimate.view;

/**
 * Forwards price, amount, work amount, units and name updates to the attached views.
 */
public class PricingItemNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<DimensionView>
        implements DimensionView {

    /**
     * Holds one float given to setWidth; replaying it calls setWidth on the view with that stored
     * value.
     */
    public class PriceEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DimensionView> {
        /**
         * The new price.
         */
        public final float value;

        PriceEvent(final float value) {
            // The tag names the price, not setWidth, so matching events by tag needs these strings
            // as written. Every event in this class passes com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class.
            super("setPrice", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DimensionView dimensionView) {
            dimensionView.setWidth(value);
        }
    }

    /**
     * Stores the float passed to setDepth and replays it through setDepth; a newer setDepth call
     * replaces the queued one, so only the last value reaches a view that attaches later.
     */
    public class WorkAmountEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DimensionView> {
        /**
         * The new work amount.
         */
        public final float value;

        WorkAmountEvent(final float value) {
            super("setWorkAmount", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DimensionView dimensionView) {
            dimensionView.setDepth(value);
        }
    }

    /**
     * Replays the stored float through setHeight.
     */
    public class AmountEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DimensionView> {
        /**
         * The new amount.
         */
        public final float value;

        AmountEvent(final float value) {
            super("setAmount", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DimensionView dimensionView) {
            dimensionView.setHeight(value);
        }
    }

    /**
     * Carries the string given to setIcon and replays it through setIcon.
     */
    public class UnitsEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DimensionView> {
        /**
         * The new units value.
         */
        public final String value;

        UnitsEvent(final String value) {
            super("setUnits", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DimensionView dimensionView) {
            dimensionView.setIcon(value);
        }
    }

    /**
     * Carries the string given to setColor; its apply calls setColor with it.
     */
    public class NameEvent extends com.arellomobile.mvp.viewstate.ViewCommand<DimensionView> {
        /**
         * The new name.
         */
        public final String value;

        NameEvent(final String value) {
            super("setName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final DimensionView dimensionView) {
            dimensionView.setColor(value);
        }
    }

    @Override
    public void setWidth(final float price) {
        final PriceEvent event = new PriceEvent(price);
        // The event is queued before any view is checked, so the value survives even with no view
        // attached: setWidth(2.5f) with no views leaves one PriceEvent holding 2.5 for the next
        // view that attaches.
        mViewCommands.beforeApply(event);
        // mViews can be null or empty while no view is attached; then the loop and afterApply are
        // both skipped.
        if (mViews != null && !mViews.isEmpty()) {
            for (final DimensionView e : mViews) {
                e.setWidth(price);
            }
            // afterApply follows delivery to all attached views; under the add-to-end-single
            // strategy it leaves the event queued, so the value is replayed to views attached
            // later.
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setDepth(final float workAmount) {
        // Same order as setWidth: queue first, then deliver, then report delivery.
        final WorkAmountEvent event = new WorkAmountEvent(workAmount);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DimensionView view : mViews) {
                view.setDepth(workAmount);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setHeight(final float amount) {
        final AmountEvent event = new AmountEvent(amount);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DimensionView view : mViews) {
                view.setHeight(amount);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setColor(final String name) {
        final NameEvent event = new NameEvent(name);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DimensionView view : mViews) {
                view.setColor(name);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setIcon(final String units) {
        // The string goes through unchanged, null included, both to the views and into the queued
        // event.
        final UnitsEvent event = new UnitsEvent(units);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final DimensionView view : mViews) {
                view.setIcon(units);
            }
            mViewCommands.afterApply(event);
        }
    }
}
