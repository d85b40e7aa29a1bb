package ru.midavel.presenter2;

import java.util.List;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.controller.estimate.content.ProgressEstimateContentController;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.estimate.item.IntPair;

/**
 * Implements EstimateProgressView itself. Every method wraps its call in a command, hands it to
 * this.a.b, forwards the call to each view in this.b, then passes the same command to this.a.a.
 */
public class EstimateContentPresenter extends a_2<EstimateProgressView> implements EstimateProgressView {

    public class SetScreenDataCommand extends b_2<EstimateProgressView> {

        public final ProgressEstimateContentController.ScreenData screenData;

        SetScreenDataCommand(ProgressEstimateContentController.ScreenData screenData) {
            super("setScreenData", c.d.a.l.d.a_2.class);
            this.screenData = screenData;
        }

        @Override
        public void a(EstimateProgressView view) {
            view.showEstimateProgress(screenData);
        }
    }

    /**
     * Uses the "Error" tag, as ShowZeroDataCommand below does, but passes a different class to
     * super. Its a(view) calls hideDetails.
     */
    public class ShowErrorCommand extends b_2<EstimateProgressView> {

        ShowErrorCommand() {
            super("Error", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(EstimateProgressView view) {
            view.hideDetails();
        }
    }

    public class ShowChartLegendCommand extends b_2<EstimateProgressView> {

        public final List<IntPair> legendItems;

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list are seen when
         * a(view) runs.
         */
        ShowChartLegendCommand(List<IntPair> legendItems) {

            super("showChartLegend", c.d.a.l.d.c_2.class);
            this.legendItems = legendItems;
        }

        @Override
        public void a(EstimateProgressView view) {

            view.showProgressSteps(this.legendItems);
        }
    }

    /**
     * Shares the "Progress" tag with HideProgressCommand. This one passes RemoveCommandReducer and
     * that one passes ReplaceCommandReducer.
     */
    public class ShowProgressCommand extends b_2<EstimateProgressView> {

        ShowProgressCommand() {
            super("Progress", RemoveCommandReducer.class);
        }

        @Override
        public void a(EstimateProgressView view) {
            view.showProgress();
        }
    }

    public class HideProgressCommand extends b_2<EstimateProgressView> {
        HideProgressCommand() {
            super("Progress", ReplaceCommandReducer.class);
        }

        @Override
        public void a(EstimateProgressView view) {
            view.hideProgressBar();
        }
    }

    public class ShowZeroDataCommand extends b_2<EstimateProgressView> {

        public final ZeroDataController.Config zeroData;

        ShowZeroDataCommand(ZeroDataController.Config zeroData) {
            super("Error", ReplaceCommandReducer.class);
            this.zeroData = zeroData;
        }

        @Override
        public void a(EstimateProgressView view) {
            view.setEmptyStateListener(zeroData);
        }
    }

    @Override
    public void showEstimateProgress(ProgressEstimateContentController.ScreenData screenData) {

        // this.a.b receives the command before the view check, so it is handed over even when no
        // view is attached.
        SetScreenDataCommand command = new SetScreenDataCommand(screenData);
        this.a.b(command);

        // When this.b is null or empty the method returns here, and this.a.a is never called for
        // this command.
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.showEstimateProgress(screenData);
        }
        // Reached only after every view has returned. An exception from one view skips the
        // remaining views and this call.
        this.a.a(command);
    }

    @Override
    public void setEmptyStateListener(ZeroDataController.Config zeroData) {

        ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.setEmptyStateListener(zeroData);
        }
        this.a.a(command);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.showProgress();
        }
        this.a.a(command);
    }

    @Override
    public void hideProgressBar() {
        HideProgressCommand command = new HideProgressCommand();
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.hideProgressBar();
        }
        this.a.a(command);
    }

    @Override
    public void showProgressSteps(List<IntPair> legendItems) {

        ShowChartLegendCommand command = new ShowChartLegendCommand(legendItems);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.showProgressSteps(legendItems);
        }
        this.a.a(command);
    }

    @Override
    public void hideDetails() {
        ShowErrorCommand command = new ShowErrorCommand();
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateProgressView view : this.b) {
            view.hideDetails();
        }
        this.a.a(command);
    }
}
