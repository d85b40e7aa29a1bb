/*
 * Relays ContentScreenView calls to the attached views and records each one as a ViewCommand, so
 * views that attach later can be brought up to date. Each public method pairs with one inner
 * command that holds its arguments. The method queues that command through
 * mViewCommands.beforeApply, forwards the call to every view in mViews, and calls afterApply only
 * if some view received it. The strategy each command passes decides what a newly attached view
 * gets: the latest call of that kind, every call until it has been shown once, or nothing. Command
 * names do not match the methods they replay; each apply body fixes the pairing.
 */
package ru.midavel.presenter2;

import java.util.Iterator;
import java.util.Set;

import ru.midavel.controller.ZeroDataController;
import ru.midavel.estimate.table.Identifiable;
import ru.midavel.estimate.table.Table;
import ru.midavel.ui.provider.TableHeaderModel;
import ru.midavel.ui.table.content.ContentNavigator;
import ru.midavel.ui.estimate.edit2.EditNavigator;

/**
 * View state of {@link ContentScreenView}: every call is recorded as a command and passed on to the attached views.
 */
public class GroupViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ContentScreenView> implements ContentScreenView {
	@Override
	public void hideDialog() {
		// Queued under OneExecutionStateStrategy. If no view is attached, the hideDialog call
		// waits in the queue instead of being lost, and it leaves the queue once it has been
		// applied.
		GroupViewDispatcher.ShowGroupCreationError command = new GroupViewDispatcher.ShowGroupCreationError();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.hideDialog();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showLayout(Table data) {
		// SetData uses AddToEndSingleStrategy, so after two showLayout calls only the second Table
		// is queued for a view that attaches later.
		GroupViewDispatcher.SetData command = new GroupViewDispatcher.SetData(data);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showLayout(data);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void setZeroListener(ZeroDataController.Config zeroDataError) {
		GroupViewDispatcher.ShowErrorZeroData command = new GroupViewDispatcher.ShowErrorZeroData(zeroDataError);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.setZeroListener(zeroDataError);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void scrollUp() {
		// SetAllExpanded uses SkipStrategy, so beforeApply stores nothing. A scrollUp made while
		// no view is attached is dropped and never reaches a later view.
		GroupViewDispatcher.SetAllExpanded command = new GroupViewDispatcher.SetAllExpanded();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.scrollUp();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showPair(String groupName, String groupCode) {
		// The two strings are stored in call order, and CompleteGroupCreation.apply passes them
		// back in the same order. Swapping them in either place would swap name and code on
		// replay.
		GroupViewDispatcher.CompleteGroupCreation command = new GroupViewDispatcher.CompleteGroupCreation(groupName, groupCode);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showPair(groupName, groupCode);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void setLoadingMore(boolean isLoading) {
		// Only the last loading flag stays queued. For example, true followed by false leaves a
		// later view with false.
		GroupViewDispatcher.ToggleRefreshProgress command = new GroupViewDispatcher.ToggleRefreshProgress(isLoading);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.setLoadingMore(isLoading);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void hideLoadingIndicator() {
		GroupViewDispatcher.ShowReorderingError command = new GroupViewDispatcher.ShowReorderingError();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.hideLoadingIndicator();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showGrid(ContentNavigator navigator, Identifiable item, int left, int top, int right, int bottom) {
		// ShowPopUp uses SkipStrategy and is never queued. The grid therefore appears only on
		// views attached at the moment of the call, and a view that attaches later gets nothing.
		GroupViewDispatcher.ShowPopUp command = new GroupViewDispatcher.ShowPopUp(navigator, item, left, top, right, bottom);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showGrid(navigator, item, left, top, right, bottom);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showLegend(EditNavigator actionController) {
		// As with showGrid, showLegend reaches only the views attached now, because SkipStrategy
		// keeps no copy for later.
		GroupViewDispatcher.ShowAddActionController command = new GroupViewDispatcher.ShowAddActionController(actionController);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showLegend(actionController);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showBadge(TableHeaderModel headerModel, boolean isScrollStateIdle) {
		// Both arguments are stored in one command, so a replay never pairs a header model with
		// the idle flag from a different call.
		GroupViewDispatcher.SetHeaderModel command = new GroupViewDispatcher.SetHeaderModel(headerModel, isScrollStateIdle);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showBadge(headerModel, isScrollStateIdle);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void reload() {
		// HideError carries no data and uses OneExecutionStateStrategy. Several reload calls made
		// with no view attached all wait in the queue, and each one is replayed once.
		GroupViewDispatcher.HideError command = new GroupViewDispatcher.HideError();
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.reload();
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	@Override
	public void showTitle2(String message) {
		// Every message is queued in order, not just the last, and each one stays until it has
		// been shown once.
		GroupViewDispatcher.ShowErrorMessage command = new GroupViewDispatcher.ShowErrorMessage(message);
		this.mViewCommands.beforeApply(command);
		Set views = this.mViews;
		if(views != null && !views.isEmpty()) {
			Iterator iterator = views.iterator();
			
			while(iterator.hasNext()) {
				ContentScreenView view = (ContentScreenView) iterator.next();
				view.showTitle2(message);
			}
			
			this.mViewCommands.afterApply(command);
		}
	}
	
	/**
	 * Replays showPair. It is removed from the queue after its first application, so a later view
	 * does not see the pair again.
	 */
	public class CompleteGroupCreation extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final String groupName;
		public final String groupCode;
		
		CompleteGroupCreation(String groupName, String groupCode) {
			super("completeGroupCreation", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.groupName = groupName;
			this.groupCode = groupCode;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showPair(this.groupName, this.groupCode);
		}
	}
	
	public class HideError extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		HideError() {
			super("hideError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.reload();
		}
	}
	
	/**
	 * Kept under AddToEndSingleStrategy: a newer showBadge replaces both stored values at once.
	 */
	public class SetHeaderModel extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final TableHeaderModel headerModel;
		public final boolean isScrollStateIdle;
		
		SetHeaderModel(TableHeaderModel headerModel, boolean isScrollStateIdle) {
			super("setHeaderModel", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.headerModel = headerModel;
			this.isScrollStateIdle = isScrollStateIdle;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showBadge(headerModel, isScrollStateIdle);
		}
	}
	
	public class ToggleRefreshProgress extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final boolean isLoading;
		
		ToggleRefreshProgress(boolean isLoading) {
			super("toggleRefreshProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.isLoading = isLoading;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.setLoadingMore(isLoading);
		}
	}
	
	/**
	 * Replays hideDialog, whatever the class name says. Like HideError it has no fields, so
	 * identical instances can pile up while no view is attached.
	 */
	public class ShowGroupCreationError extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		ShowGroupCreationError() {
			super("showGroupCreationError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.hideDialog();
		}
	}
	
	/**
	 * Holds the Table reference as passed to showLayout; replay hands the same object to the view.
	 */
	public class SetData extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final Table data;
		
		SetData(Table data) {
			super("setData", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.data = data;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showLayout(data);
		}
	}
	
	public class ShowErrorMessage extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final String message;
		
		ShowErrorMessage(String message) {
			super("showErrorMessage", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showTitle2(message);
		}
	}
	
	/**
	 * Replays scrollUp. SkipStrategy keeps this command out of the queue, so this apply is not
	 * reached through replay.
	 */
	public class SetAllExpanded extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		SetAllExpanded() {
			super("setAllExpanded", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.scrollUp();
		}
	}
	
	/**
	 * Replays setZeroListener with the stored Config. The command is queued once per call and
	 * dropped after its first application.
	 */
	public class ShowErrorZeroData extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final ZeroDataController.Config zeroDataError;
		
		ShowErrorZeroData(ZeroDataController.Config zeroDataError) {
			super("showErrorZeroData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.zeroDataError = zeroDataError;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.setZeroListener(zeroDataError);
		}
	}
	
	/**
	 * Replays showLegend with the stored EditNavigator. Like ShowPopUp it is not queued, so the
	 * navigator is not held for later views.
	 */
	public class ShowAddActionController extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final EditNavigator actionController;
		
		ShowAddActionController(EditNavigator actionController) {
			super("showAddActionController", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
			this.actionController = actionController;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showLegend(actionController);
		}
	}
	
	/**
	 * Replays hideLoadingIndicator. It carries no data and is removed after one application.
	 */
	public class ShowReorderingError extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		ShowReorderingError() {
			super("showReorderingError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.hideLoadingIndicator();
		}
	}
	
	/**
	 * The four ints are stored in left, top, right, bottom order, and apply passes them back in
	 * the same order, matching showGrid.
	 */
	public class ShowPopUp extends com.arellomobile.mvp.viewstate.ViewCommand<ContentScreenView> {
		public final ContentNavigator navigator;
		public final Identifiable item;
		public final int left;
		public final int top;
		public final int right;
		public final int bottom;
		
		ShowPopUp(ContentNavigator navigator, Identifiable item, int left, int top, int right, int bottom) {
			super("showPopUp", com.arellomobile.mvp.viewstate.strategy.SkipStrategy.class);
			this.navigator = navigator;
			this.item = item;
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
		
		@Override
		public void apply(ContentScreenView view) {
			view.showGrid(navigator, item, left, top, right, bottom);
		}
	}
}
