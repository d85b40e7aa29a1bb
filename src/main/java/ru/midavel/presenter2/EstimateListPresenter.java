package ru.midavel.presenter2;

import java.util.List;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

/**
 * Command names differ from the view methods they call: SetAdapterCommand calls showTemplates, and
 * SetConfigCommand calls showAttachment.
 */
public class EstimateListPresenter extends a_2<TemplateView> implements TemplateView {

    public class SetAdapterCommand extends b_2<TemplateView> {

        /**
         * Both references are stored as given, with no copy and no null check, and reach a(view)
         * unchanged.
         */
        public final List<? extends Role> items;
        public final EstimateStatus adapter;

        SetAdapterCommand(List<? extends Role> items, EstimateStatus adapter) {
            super("setAdapter", c.d.a.l.d.a_2.class);
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public void a(TemplateView view) {
            view.showTemplates(items, adapter);
        }
    }

    @Override
    public void showTemplates(List<? extends Role> items, EstimateStatus adapter) {

        SetAdapterCommand command = new SetAdapterCommand(items, adapter);
        this.a.b(command);

        // With this.b null or empty the method returns here, and this.a.a is not called.
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (TemplateView view : this.b) {
            view.showTemplates(items, adapter);
        }
        // Reached only if no view threw while handling showTemplates.
        this.a.a(command);
    }

    public class SetConfigCommand extends b_2<TemplateView> {

        public final EstimateToolbarConfig config;

        SetConfigCommand(EstimateToolbarConfig config) {
            super("setConfig", c.d.a.l.d.a_2.class);
            this.config = config;
        }

        @Override
        public void a(TemplateView view) {

            view.showAttachment(config);
        }
    }

    @Override
    public void showAttachment(EstimateToolbarConfig config) {

        SetConfigCommand command = new SetConfigCommand(config);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (TemplateView view : this.b) {
            view.showAttachment(config);
        }
        this.a.a(command);
    }
}
