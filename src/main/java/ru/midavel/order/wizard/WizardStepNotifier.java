/*
 * Queues the three note field updates for NoteFieldView instances and forwards each to the views
 * currently attached. Each public method wraps its argument in a nested event, lets the inherited
 * command queue store it, calls the same method on every attached view and then reports delivery.
 * A newer event of the same kind replaces the queued one, so a view that attaches later receives
 * the newest text, visibility and enabled values.
 */
package ru.midavel.order.wizard;

public class WizardStepNotifier extends com.arellomobile.mvp.viewstate.MvpViewState<NoteFieldView>
        implements NoteFieldView {

    /**
     * Tagged changPrevStepButtonState and replays the stored flag through setNoteVisible.
     */
    public class PrevButtonEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NoteFieldView> {
        /**
         * The new state of the previous step button.
         */
        public final boolean value;

        PrevButtonEvent(final boolean value) {
            super("changPrevStepButtonState", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final NoteFieldView view) {
            view.setNoteVisible(value);
        }
    }

    /**
     * Tagged changNextStepButtonState and replays the stored flag through setNoteEnabled.
     */
    public class NextButtonEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NoteFieldView> {
        /**
         * The new state of the next step button.
         */
        public final boolean value;

        NextButtonEvent(final boolean value) {
            super("changNextStepButtonState", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final NoteFieldView view) {
            view.setNoteEnabled(value);
        }
    }

    /**
     * Replays the stored string through showNoteText.
     */
    public class StepNameEvent extends com.arellomobile.mvp.viewstate.ViewCommand<NoteFieldView> {
        /**
         * The new name to be shown.
         */
        public final String value;

        StepNameEvent(final String value) {
            super("showStepName", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(final NoteFieldView view) {
            view.showNoteText(value);
        }
    }

    @Override
    public void showNoteText(final String name) {
        final StepNameEvent event = new StepNameEvent(name);
        // Stored before delivery: showNoteText with no view attached still reaches the first view
        // that attaches.
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final NoteFieldView view : mViews) {
                view.showNoteText(name);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setNoteVisible(final boolean shown) {
        // setNoteVisible(true) then setNoteVisible(false) leaves one PrevButtonEvent holding
        // false.
        final PrevButtonEvent event = new PrevButtonEvent(shown);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final NoteFieldView view : mViews) {
                view.setNoteVisible(shown);
            }
            mViewCommands.afterApply(event);
        }
    }

    @Override
    public void setNoteEnabled(final boolean enabled) {
        final NextButtonEvent event = new NextButtonEvent(enabled);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (final NoteFieldView view : mViews) {
                view.setNoteEnabled(enabled);
            }
            // Leaves the event queued, because the add-to-end-single strategy removes nothing
            // after delivery.
            mViewCommands.afterApply(event);
        }
    }
}
