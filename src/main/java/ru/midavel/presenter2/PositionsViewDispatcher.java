/*
 * Relays PositionsView calls to the attached views and records each one as a ViewCommand, so a
 * view that attaches later can be restored. Each public method builds the matching inner command
 * and queues it with mViewCommands.beforeApply. It then forwards the call to each view in mViews
 * and calls afterApply only when at least one view received it. Calls to clearPositions,
 * showEmptyState, showPosition and showPositions leave only their latest instance queued. Every
 * other call stays queued until a view has applied it once. Command names differ from the methods
 * they replay; each apply body fixes the pairing.
 */
package ru.midavel.presenter2;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ru.midavel.model.supply.TableHeaders;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * View state of {@link PositionsView}: every call is recorded as a command and passed on to the attached views.
 */
public class PositionsViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PositionsView> implements PositionsView {
	@Override
	public void hideSpinner() {
		// With no view attached, hideSpinner is only queued. It then runs on the next attached
		// view and is dropped afterwards.
		ShowNoChosenPositionsDialog command = new ShowNoChosenPositionsDialog();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.hideSpinner();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showRouteName(String message) {
		// Built by showRouteName; the route name travels in a field called message.
		PositionsViewDispatcher.ShowSuccessfullyCreateSupplyRequestDialog command = new PositionsViewDispatcher.ShowSuccessfullyCreateSupplyRequestDialog(message);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showRouteName(message);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showEmptyState() {
		PositionsViewDispatcher.ShowProgressLayout command = new PositionsViewDispatcher.ShowProgressLayout();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showEmptyState();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void clearPositions() {
		// ShowProgressLayout and HideProgressLayout are separate classes, so the queue keeps one
		// of each in the order of their latest calls. For example, showEmptyState, then
		// clearPositions, then showEmptyState again leaves clearPositions first and showEmptyState
		// last.
		PositionsViewDispatcher.HideProgressLayout command = new PositionsViewDispatcher.HideProgressLayout();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.clearPositions();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void expandAll() {
		PositionsViewDispatcher.ShowChooseDateDialog command = new PositionsViewDispatcher.ShowChooseDateDialog();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.expandAll();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showPosition(TableHeaders headerModel) {
		// ShowHeaders keeps only the latest TableHeaders. This is independent of the position list
		// that ShowPositions keeps.
		PositionsViewDispatcher.ShowHeaders command = new PositionsViewDispatcher.ShowHeaders(headerModel);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showPosition(headerModel);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showBanner(String message) {
		// Each showBanner call is queued separately. Two messages sent while no view is attached
		// both reach the next view, in the order they were sent.
		PositionsViewDispatcher.ShowErrorDialog command = new PositionsViewDispatcher.ShowErrorDialog(message);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showBanner(message);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showReason(String reason) {
		PositionsViewDispatcher.ShowErrorDialogWithRetryButton command = new PositionsViewDispatcher.ShowErrorDialogWithRetryButton(reason);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showReason(reason);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showPositions(List<? extends AdapterItem> items, boolean updateCurrent, boolean isFromTimestamp) {
		// The three arguments are queued together, and a newer showPositions replaces the whole
		// stored triple, not just the list.
		PositionsViewDispatcher.ShowPositions command = new PositionsViewDispatcher.ShowPositions(items, updateCurrent, isFromTimestamp);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				PositionsView view = (PositionsView) iterator.next();
				view.showPositions(items, updateCurrent, isFromTimestamp);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	public class HideProgressLayout extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		HideProgressLayout() {
			// The tag and class go to the b_2 constructor. ShowProgressLayout, ShowHeaders and
			// ShowPositions pass the same com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy, while the other commands here pass
			// com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.
			super("hideProgressLayout", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
		}
		
		@Override
		public void apply(PositionsView view) {
			// Replays clearPositions, whatever the class name says.
			view.clearPositions();
		}
	}
	
	/**
	 * Replays expandAll. It carries no state, so each expandAll made while no view is attached
	 * queues another instance, and each instance replays once.
	 */
	public class ShowChooseDateDialog extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		ShowChooseDateDialog() {
			super("showChooseDateDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(PositionsView view) {
			view.expandAll();
		}
	}
	
	/**
	 * Replays showReason; the reason is held in a field named message.
	 */
	public class ShowErrorDialogWithRetryButton extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		public final String message;
		
		ShowErrorDialogWithRetryButton(String message) {
			super("showErrorDialogWithRetryButton", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showReason(message);
		}
	}
	
	/**
	 * Replays showBanner with the stored message and is dropped after one application.
	 */
	public class ShowErrorDialog extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		public final String message;
		
		ShowErrorDialog(String message) {
			super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showBanner(message);
		}
	}
	
	/**
	 * Replays showEmptyState. Only the newest instance is kept, placed after any command queued
	 * since then.
	 */
	public class ShowProgressLayout extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		ShowProgressLayout() {
			super("showProgressLayout", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showEmptyState();
		}
	}
	
	public class ShowHeaders extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		public final TableHeaders headerModel;
		
		ShowHeaders(TableHeaders headerModel) {
			super("showHeaders", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.headerModel = headerModel;
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showPosition(headerModel);
		}
	}
	
	/**
	 * The fields withHeaders and withFooter hold updateCurrent and isFromTimestamp exactly as
	 * showPositions passed them. apply passes them back in the same positions, so the renaming
	 * does not change what the view receives.
	 */
	public class ShowPositions extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		public final List<? extends AdapterItem> data;
		public final boolean withHeaders;
		public final boolean withFooter;
		
		ShowPositions(List<? extends AdapterItem> data, boolean withHeaders, boolean withFooter) {
			super("showPositions", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.data = data;
			this.withHeaders = withHeaders;
			this.withFooter = withFooter;
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showPositions(data, withHeaders, withFooter);
		}
	}
	
	/**
	 * Replays showRouteName with the stored message once, then leaves the queue.
	 */
	public class ShowSuccessfullyCreateSupplyRequestDialog extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		public final String message;
		
		ShowSuccessfullyCreateSupplyRequestDialog(String message) {
			super("showSuccessfullyCreateSupplyRequestDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}
		
		@Override
		public void apply(PositionsView view) {
			view.showRouteName(message);
		}
	}
	
	/**
	 * Replays hideSpinner and is removed from the queue after the view has applied it once.
	 */
	public class ShowNoChosenPositionsDialog extends com.arellomobile.mvp.viewstate.ViewCommand<PositionsView> {
		ShowNoChosenPositionsDialog() {
			super("showNoChosenPositionsDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(PositionsView view) {
			view.hideSpinner();
		}
	}
}
