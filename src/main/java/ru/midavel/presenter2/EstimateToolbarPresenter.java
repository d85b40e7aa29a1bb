package ru.midavel.presenter2;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.estimate.toolbar.EstimateToolbarModel;

/**
 * Follows the same order as the other presenters: this.a.b first, then each view in this.b, then
 * this.a.a. With no views, only the first step runs.
 */
public class EstimateToolbarPresenter extends a_2<EstimateToolbarView> implements EstimateToolbarView {

    public class SetEstimateToolbarModelCommand extends b_2<EstimateToolbarView> {

        public final EstimateToolbarModel model;

        SetEstimateToolbarModelCommand(EstimateToolbarModel model) {

            super("setEstimateToolbarModel", c.d.a.l.d.a_2.class);
            this.model = model;
        }

        @Override
        public void a(EstimateToolbarView view) {

            view.setEstimateToolbarModel(model);
        }
    }

    @Override
    public void setEstimateToolbarModel(EstimateToolbarModel model) {

        // The model reference goes to the command and the views unchanged, with no null check.
        SetEstimateToolbarModelCommand command = new SetEstimateToolbarModelCommand(model);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateToolbarView view : this.b) {
            view.setEstimateToolbarModel(model);
        }
        this.a.a(command);
    }
}
