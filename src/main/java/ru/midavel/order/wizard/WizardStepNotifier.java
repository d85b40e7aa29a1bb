package ru.midavel.order.wizard;

/**
 * Relays NoteFieldView calls. Each becomes an event for a.b, is repeated on each view in b, and
 * reaches a.a only when b has views.
 */
public class WizardStepNotifier extends c.d.a.l.a_2<NoteFieldView>
        implements NoteFieldView {

    public class PrevButtonEvent extends c.d.a.l.b_2<NoteFieldView> {
        /**
         * The new state of the previous step button.
         */
        public final boolean value;

        PrevButtonEvent(final boolean value) {
            // The flag given to setNoteVisible is stored under this tag, spelled as written.
            super("changPrevStepButtonState", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final NoteFieldView view) {
            view.setNoteVisible(value);
        }
    }

    public class NextButtonEvent extends c.d.a.l.b_2<NoteFieldView> {
        /**
         * The new state of the next step button.
         */
        public final boolean value;

        NextButtonEvent(final boolean value) {
            // Replayed through setNoteEnabled, while the event above replays setNoteVisible.
            super("changNextStepButtonState", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final NoteFieldView view) {
            view.setNoteEnabled(value);
        }
    }

    public class StepNameEvent extends c.d.a.l.b_2<NoteFieldView> {
        /**
         * The new name to be shown.
         */
        public final String value;

        StepNameEvent(final String value) {
            super("showStepName", c.d.a.l.d.a_2.class);
            this.value = value;
        }

        @Override
        public void a(final NoteFieldView view) {
            view.showNoteText(value);
        }
    }

    @Override
    public void showNoteText(final String name) {
        final StepNameEvent event = new StepNameEvent(name);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final NoteFieldView view : b) {
                view.showNoteText(name);
            }
            a.a(event);
        }
    }

    @Override
    public void setNoteVisible(final boolean shown) {
        final PrevButtonEvent event = new PrevButtonEvent(shown);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final NoteFieldView view : b) {
                view.setNoteVisible(shown);
            }
            // Not reached when b is null or empty, although a.b already saw the event.
            a.a(event);
        }
    }

    @Override
    public void setNoteEnabled(final boolean enabled) {
        final NextButtonEvent event = new NextButtonEvent(enabled);
        a.b(event);
        if (b != null && !b.isEmpty()) {
            for (final NoteFieldView view : b) {
                view.setNoteEnabled(enabled);
            }
            a.a(event);
        }
    }
}
