package ru.midavel.presenter2;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class EstimateWidgetPresenter extends a_2<EstimateWidgetView> implements EstimateWidgetView {

    /**
     * Shares the "Content" tag with SetContentCommand, and both pass ReplaceCommandReducer.
     */
    public class ShowContentCommand extends b_2<EstimateWidgetView> {

        ShowContentCommand() {
            super("Content", ReplaceCommandReducer.class);
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        // The command reaches this.a.b even if no view is attached yet.
        this.a.b(command);

        // With this.b null or empty the method returns here, and this.a.a is skipped.
        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.showContent();
        }
        // Runs only after every attached view handled the call without throwing.
        this.a.a(command);
    }

    public class SetContentCommand extends b_2<EstimateWidgetView> {

        public final boolean visible;
        public final EstimateToolbarConfig config;
        public final boolean animated;

        /**
         * All three arguments are stored as given, and config may be null.
         */
        SetContentCommand(boolean visible, EstimateToolbarConfig config, boolean animated) {
            super("Content", ReplaceCommandReducer.class);
            this.visible = visible;
            this.config = config;
            this.animated = animated;
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.setContent(visible, config, animated);
        }
    }

    @Override
    public void setContent(boolean visible, EstimateToolbarConfig config, boolean animated) {

        SetContentCommand command = new SetContentCommand(visible, config, animated);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.setContent(visible, config, animated);
        }
        this.a.a(command);
    }

    /**
     * Shares the "Widget" tag with ShowWidgetCommand, and both pass ReplaceCommandReducer.
     */
    public class SetWidgetStateCommand extends b_2<EstimateWidgetView> {
        
        public final boolean visible;
        public final boolean enabled;
        
        SetWidgetStateCommand(boolean visible, boolean enabled) {
            
            super("Widget", ReplaceCommandReducer.class);
            this.visible = visible;
            this.enabled = enabled;
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.setWidgetState(visible, enabled);
        }
    }
    
    @Override
    public void setWidgetState(boolean visible, boolean enabled) {
        
        SetWidgetStateCommand command = new SetWidgetStateCommand(visible, enabled);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.setWidgetState(visible, enabled);
        }
        this.a.a(command);
    }

    public class ShowWidgetCommand extends b_2<EstimateWidgetView> {

        ShowWidgetCommand() {

            super("Widget", ReplaceCommandReducer.class);
        }

        @Override
        public void a(EstimateWidgetView view) {

            view.showWidget();
        }
    }
    
    @Override
    public void showWidget() {
        
        ShowWidgetCommand command = new ShowWidgetCommand();
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.showWidget();
        }
        this.a.a(command);
    }

    public class SetLoadingCommand extends b_2<EstimateWidgetView> {
        
        public final boolean loading;
        
        SetLoadingCommand(boolean loading) {
            
            // Its tag is separate from the "Content" and "Widget" commands, and it passes a
            // different class to super.
            super("setLoading", c.d.a.l.d.a_2.class);
            this.loading = loading;
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.setLoading(loading);
        }
    }
    
    @Override
    public void setLoading(boolean loading) {
        
        SetLoadingCommand command = new SetLoadingCommand(loading);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.setLoading(loading);
        }
        this.a.a(command);
    }

    public class ShowZeroDataCommand extends b_2<EstimateWidgetView> {
        
        public final ZeroDataController.Config zeroData;
        
        ShowZeroDataCommand(ZeroDataController.Config zeroData) {
            
            // The ShowZeroDataCommand in EstimateContentPresenter uses the "Error" tag, but this
            // one has its own tag.
            super("showZeroData", c.d.a.l.d.d_2.class);
            this.zeroData = zeroData;
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.showZeroData(zeroData);
        }
    }
    
    @Override
    public void showZeroData(ZeroDataController.Config zeroData) {
        
        ShowZeroDataCommand command = new ShowZeroDataCommand(zeroData);
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.showZeroData(zeroData);
        }
        this.a.a(command);
    }

    public class ResetCommand extends b_2<EstimateWidgetView> {

        ResetCommand() {
            
            // Tagged "reset" with class c_2, which is not shared with the other commands in this
            // presenter.
            super("reset", c.d.a.l.d.c_2.class);
        }

        @Override
        public void a(EstimateWidgetView view) {
            view.reset();
        }
    }
    
    @Override
    public void reset() {
        
        ResetCommand command = new ResetCommand();
        this.a.b(command);

        if (this.b == null || this.b.isEmpty()) {
            return;
        }
        for (EstimateWidgetView view : this.b) {
            view.reset();
        }
        this.a.a(command);
    }
}
