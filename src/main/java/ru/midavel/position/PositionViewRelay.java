/*
 * Relays every MaterialsView call from a presenter to the attached views while keeping a
 * replayable command queue. Each interface method wraps its arguments in one inner event and hands
 * it to mViewCommands.beforeApply, so the event's strategy can update the queue. It then calls the
 * same method on every attached view, and calls afterApply only if at least one view was attached.
 * When a view attaches, the queued events are replayed through their apply methods, and each apply
 * calls back the interface method its event came from. Events built with AddToEndSingleStrategy
 * keep only their newest instance, and those with OneExecutionStateStrategy leave the queue once
 * they have run.
 */
package ru.midavel.position;

import com.arellomobile.mvp.viewstate.MvpViewState;
import ru.midavel.estimate.table.TableDialogInfo;
import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter;
import ru.midavel.ui.subcontractor.item.SubcontractorItem;
import ru.midavel.ui.table.dialog.DialogNavigator;

/** View state that records each command and forwards it to the attached views. */
public class PositionViewRelay extends MvpViewState<MaterialsView> implements MaterialsView  {
    public PositionViewRelay() {
        super();
    }
    /**
     * Records a PositionSaveEvent, which uses OneExecutionStateStrategy: beforeApply queues it and
     * afterApply drops it once attached views have run it, so it is not shown twice.
     */
    @Override
    public void showMaterialsLoading() {
        PositionSaveEvent event = new PositionSaveEvent();
        // Queueing happens before any view is called, and even when none is attached, so the
        // command is not lost while the screen has no view.
        mViewCommands.beforeApply(event);
        // The null and empty checks also gate afterApply: with no view attached, a one-shot event
        // such as this one stays queued and runs on the next attach rather than being dropped
        // unseen.
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialsLoading();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * SetDialogInfoEvent uses AddToEndSingleStrategy, so only the newest one stays queued, at the
     * end: after showMaterial(a) then showMaterial(b), a view attaching later is given b alone.
     */
    @Override
    public void showMaterial(TableDialogInfo p0) {
        SetDialogInfoEvent event = new SetDialogInfoEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterial(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records a one-shot PositionDeleteEvent; like showMaterialsLoading, it reaches a
     * late-attaching view at most once.
     */
    @Override
    public void showMaterialsEmpty() {
        PositionDeleteEvent event = new PositionDeleteEvent();
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialsEmpty();
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * The string is stored as ShowDeletePositionErrorEvent.message and also forwarded directly; a
     * null passes through unchecked, and because the event is one-shot it is not replayed after it
     * has run.
     */
    @Override
    public void showMaterialName(String p0) {
        ShowDeletePositionErrorEvent event = new ShowDeletePositionErrorEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialName(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * EnableEditModeEvent keeps only the latest flag: showMaterials(true) followed by
     * showMaterials(false) leaves a single false event to replay.
     */
    @Override
    public void showMaterials(boolean p0) {
        EnableEditModeEvent event = new EnableEditModeEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterials(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records a one-shot ShowUpdatePositionErrorEvent carrying the string, the same way
     * showMaterialName does with its own event class.
     */
    @Override
    public void showMaterialCode(String p0) {
        ShowUpdatePositionErrorEvent event = new ShowUpdatePositionErrorEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialCode(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * ToggleDeleteButtonEvent keeps only the latest flag in the queue, so a view restored later
     * gets setMaterialsSelected with the last value passed here.
     */
    @Override
    public void setMaterialsSelected(boolean p0) {
        ToggleDeleteButtonEvent event = new ToggleDeleteButtonEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.setMaterialsSelected(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * InitActionsEvent stores the DialogNavigator reference it is given and replays that same
     * object to views attached later, until a newer call replaces the event.
     */
    @Override
    public void showMaterialPrice(DialogNavigator p0) {
        InitActionsEvent event = new InitActionsEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialPrice(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * p0 is stored as dateFrom and p1 as dateTo, and apply passes them back in that order, so a
     * replay keeps the argument order of the original call.
     */
    @Override
    public void showMaterialDetails(String p0, String p1) {
        ShowDatesRangeEvent event = new ShowDatesRangeEvent(p0, p1);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialDetails(p0, p1);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records a one-shot ShowSubcontractorInfoEvent holding the item reference.
     */
    @Override
    public void showMaterialItem(SubcontractorItem p0) {
        ShowSubcontractorInfoEvent event = new ShowSubcontractorInfoEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialItem(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records ShowProgressEvent, which keeps only the latest flag, so a restored view gets
     * setMaterialsEnabled with the last value.
     */
    @Override
    public void setMaterialsEnabled(boolean p0) {
        ShowProgressEvent event = new ShowProgressEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.setMaterialsEnabled(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Records a one-shot SubcontractorEditRequestedEvent; if no view is attached, the edit data
     * waits in the queue and is delivered once on the next attach.
     */
    @Override
    public void showMaterialUnit(WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData p0) {
        SubcontractorEditRequestedEvent event = new SubcontractorEditRequestedEvent(p0);
        mViewCommands.beforeApply(event);
        if (mViews != null && !mViews.isEmpty()) {
            for (MaterialsView view : mViews) {
                view.showMaterialUnit(p0);
            }
            mViewCommands.afterApply(event);
        }
    }
    /**
     * Each event is a non-static inner class, so every instance also holds a reference to the
     * relay that built it; the string passed to super is the command tag, and the class argument
     * chooses the queue strategy.
     */
    public class ToggleDeleteButtonEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final boolean enabled;
        ToggleDeleteButtonEvent(boolean enabled) {
            super("toggleDeleteButton", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.setMaterialsSelected(enabled);
        }
    }
    public class SubcontractorEditRequestedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData subcontractor;
        SubcontractorEditRequestedEvent(WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData subcontractor) {
            super("onSubcontractorEditRequested", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.subcontractor = subcontractor;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialUnit(subcontractor);
        }
    }
    public class PositionSaveEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        PositionSaveEvent() {
            super("onPositionSave", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialsLoading();
        }
    }
    public class PositionDeleteEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        PositionDeleteEvent() {
            super("onPositionDelete", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialsEmpty();
        }
    }
    public class ShowDeletePositionErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final String message;
        ShowDeletePositionErrorEvent(String message) {
            super("showDeletePositionError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialName(message);
        }
    }
    public class ShowUpdatePositionErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final String message;
        ShowUpdatePositionErrorEvent(String message) {
            super("showUpdatePositionErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.message = message;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialCode(message);
        }
    }
    public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final boolean inProgress;
        ShowProgressEvent(boolean inProgress) {
            super("showProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.inProgress = inProgress;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.setMaterialsEnabled(inProgress);
        }
    }
    public class EnableEditModeEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final boolean editMode;
        EnableEditModeEvent(boolean editMode) {
            super("enableEditMode", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.editMode = editMode;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterials(editMode);
        }
    }
    public class ShowSubcontractorInfoEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final SubcontractorItem subcontractorInfo;
        ShowSubcontractorInfoEvent(SubcontractorItem subcontractorInfo) {
            super("showSubcontractorInfo", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.subcontractorInfo = subcontractorInfo;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialItem(subcontractorInfo);
        }
    }
    /**
     * Both strings are kept exactly as given; nothing here parses or compares them.
     */
    public class ShowDatesRangeEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final String dateFrom;
        public final String dateTo;
        ShowDatesRangeEvent(String dateFrom, String dateTo) {
            super("showDatesRange", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.dateFrom = dateFrom;
            this.dateTo = dateTo;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialDetails(dateFrom, dateTo);
        }
    }
    public class InitActionsEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final DialogNavigator actions;
        InitActionsEvent(DialogNavigator actions) {
            super("initActions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.actions = actions;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterialPrice(actions);
        }
    }
    /**
     * apply passes the stored dialogInfo to showMaterial, which is how the last queued info
     * reaches a view restored after the call.
     */
    public class SetDialogInfoEvent extends com.arellomobile.mvp.viewstate.ViewCommand<MaterialsView> {
        public final TableDialogInfo dialogInfo;
        SetDialogInfoEvent(TableDialogInfo dialogInfo) {
            super("setDialogInfo", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.dialogInfo = dialogInfo;
        }
        @Override
        public void apply(MaterialsView materialsView) {
            materialsView.showMaterial(dialogInfo);
        }
    }
}
