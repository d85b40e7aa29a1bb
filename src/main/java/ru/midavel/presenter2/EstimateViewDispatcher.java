/*
 * Relays NoteView calls to the attached views and records each one as a ViewCommand, so views that
 * attach later can receive it. Every method follows the same steps: queue through beforeApply,
 * forward to each view in mViews, then afterApply. The showNote and collapseNote commands use
 * OneExecutionStateStrategy, so each reaches a view once. The two commands created by hideNote and
 * expandNote share the tag "progress" and name strategy classes from ru.midavel.store.commands.
 * Each command's apply calls the NoteView method whose call created it, whatever the class name
 * says.
 */
package ru.midavel.presenter2;

import java.util.Iterator;
import java.util.Set;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * View state of {@link NoteView}: every call is recorded as a command and passed on to the attached views.
 */
public class EstimateViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<NoteView> implements NoteView {
	@Override
	public void showNote(String message) {
		EstimateViewDispatcher.ShowErrorMessageCommand command = new EstimateViewDispatcher.ShowErrorMessageCommand(message);
		// The command is queued before forwarding. If no view is attached, the message waits in
		// the queue, and afterApply is skipped; afterApply is the step where
		// OneExecutionStateStrategy drops the message once it has been shown.
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			while(iterator.hasNext()) {
				NoteView view = (NoteView) iterator.next();
				view.showNote(message);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void hideNote() {
		// Built by hideNote, even though its class is named ShowProgressStart.
		EstimateViewDispatcher.ShowProgressStart command = new EstimateViewDispatcher.ShowProgressStart();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			while(iterator.hasNext()) {
				NoteView view = (NoteView) iterator.next();
				view.hideNote();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void expandNote() {
		// Built by expandNote; pairs with the command that hideNote builds through the shared
		// "progress" tag.
		EstimateViewDispatcher.ShowProgressStop command = new EstimateViewDispatcher.ShowProgressStop();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			while(iterator.hasNext()) {
				NoteView view = (NoteView) iterator.next();
				view.expandNote();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void collapseNote() {
		EstimateViewDispatcher.OnEstimateSuccessfullyCreated command = new EstimateViewDispatcher.OnEstimateSuccessfullyCreated();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				NoteView view = (NoteView) iterator.next();
				view.collapseNote();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	/**
	 * Replays collapseNote. OneExecutionStateStrategy removes it after it has been applied, so a
	 * view that attaches afterwards does not collapse the note again.
	 */
	public class OnEstimateSuccessfullyCreated extends com.arellomobile.mvp.viewstate.ViewCommand<NoteView> {
		OnEstimateSuccessfullyCreated() {
			super("onEstimateSuccessfullyCreated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(NoteView view) {
			view.collapseNote();
		}
	}
	
	/**
	 * Shares the "progress" tag with ShowProgressStart but names ReplaceCommandReducer instead of
	 * RemoveCommandReducer. The two commands therefore reach the queue through different strategy
	 * classes under the same tag.
	 */
	public class ShowProgressStop extends com.arellomobile.mvp.viewstate.ViewCommand<NoteView> {
		ShowProgressStop() {
			super("progress", ReplaceCommandReducer.class);
		}
		
		@Override
		public void apply(NoteView view) {
			view.expandNote();
		}
	}
	
	/**
	 * Keeps the showNote message as given and hands it back unchanged on replay.
	 */
	public class ShowErrorMessageCommand extends com.arellomobile.mvp.viewstate.ViewCommand<NoteView> {
		public final String message;
		
		ShowErrorMessageCommand(String message) {
			super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}
		
		@Override
		public void apply(NoteView view) {
			view.showNote(message);
		}
	}
	
	public class ShowProgressStart extends com.arellomobile.mvp.viewstate.ViewCommand<NoteView> {
		ShowProgressStart() {
			super("progress", RemoveCommandReducer.class);
		}
		
		@Override
		public void apply(NoteView view) {
			view.hideNote();
		}
	}
}
