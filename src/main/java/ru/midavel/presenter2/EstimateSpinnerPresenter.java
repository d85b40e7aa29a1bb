package ru.midavel.presenter2;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

public class EstimateSpinnerPresenter extends a_2<EstimateSpinnerView> implements EstimateSpinnerView {

    /**
     * Shares the "work_estimate_spinner" tag with SetSpinnerCommand. This one passes
     * RemoveCommandReducer and that one passes ReplaceCommandReducer.
     */
    public class ShowSpinnerCommand extends b_2<EstimateSpinnerView> {

        ShowSpinnerCommand() {
            super("work_estimate_spinner", RemoveCommandReducer.class);
        }

        @Override
        public void a(EstimateSpinnerView view) {
            view.showSpinner();
        }
    }

    @Override
    public void showSpinner() {
        ShowSpinnerCommand command = new ShowSpinnerCommand();
        // this.a.b receives the command even when no view is attached.
        this.a.b(command);

        // Returns early on a null or empty view set, so this.a.a is never reached.
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.b) {
            view.showSpinner();
        }
        // Called only after every view in this.b has run showSpinner without throwing.
        this.a.a(command);
    }

    public class SetSpinnerCommand extends b_2<EstimateSpinnerView> {

        public final PositionedList<SpinnerItem> spinner;

        /**
         * The caller's PositionedList is kept by reference, so later changes to it are visible to
         * a(view).
         */
        SetSpinnerCommand(PositionedList<SpinnerItem> spinner) {
            super("work_estimate_spinner", ReplaceCommandReducer.class);
            this.spinner = spinner;
        }

        @Override
        public void a(EstimateSpinnerView view) {

            view.setSpinner(spinner);
        }
    }

    @Override
    public void setSpinner(PositionedList<SpinnerItem> spinner) {

        SetSpinnerCommand command = new SetSpinnerCommand(spinner);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.b) {
            view.setSpinner(spinner);
        }
        this.a.a(command);
    }

    public class ToggleVisibilityCommand extends b_2<EstimateSpinnerView> {

        public final boolean visible;

        ToggleVisibilityCommand(boolean visible) {
            // "toggle" and "toggleForce" are separate tags, and both differ from the spinner tag.
            super("toggle", c.d.a.l.d.e_2.class);
            this.visible = visible;
        }

        @Override
        public void a(EstimateSpinnerView view) {
            view.toggleVisibility(visible);
        }
    }

    @Override
    public void toggleVisibility(boolean visible) {

        ToggleVisibilityCommand command = new ToggleVisibilityCommand(visible);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.b) {
            view.toggleVisibility(visible);
        }
        this.a.a(command);
    }

    public class ToggleForcedCommand extends b_2<EstimateSpinnerView> {

        public final boolean forced;

        ToggleForcedCommand(boolean forced) {
            super("toggleForce", c.d.a.l.d.a_2.class);
            this.forced = forced;
        }

        @Override
        public void a(EstimateSpinnerView view) {
            view.toggleForced(forced);
        }
    }

    @Override
    public void toggleForced(boolean forced) {

        ToggleForcedCommand command = new ToggleForcedCommand(forced);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateSpinnerView view : this.b) {
            view.toggleForced(forced);
        }
        this.a.a(command);
    }
}
