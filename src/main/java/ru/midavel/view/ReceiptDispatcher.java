/*
 * Records ReceiptView calls as Moxy commands and forwards each to the attached views, keeping
 * list-related state for views that attach later. Three commands, covering close, showReceipts and
 * showReceiptList, share the "ReceiptPositionListView" tag under ReplaceCommandReducer. The other
 * three use OneExecutionStateStrategy and leave the queue after their first delivery.
 */
package ru.midavel.view;

import java.util.List;

import ru.midavel.ui.list.estimate.receipt.ReceiptPositionItem;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class ReceiptDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<ReceiptView> implements ReceiptView {
	public class ReceiptCloseEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		ReceiptCloseEvent() {
			// Uses the same tag as ShowReceiptListEvent and ShowReceiptsEvent, so whatever
			// ReplaceCommandReducer does with tags applies across all three.
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
		}

		@Override
		public void apply(ReceiptView view) {
			view.close();
		}
	}

	public class HideReceiptProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		HideReceiptProgressEvent() {
			// Delivered to the first view available and then dropped, so it is not replayed after
			// a view is recreated.
			super("hideProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ReceiptView view) {
			view.showLoading();
		}
	}

	public class ShowReceiptProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		ShowReceiptProgressEvent() {
			super("showProgress", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(ReceiptView view) {
			view.showEmptyReceipts();
		}
	}

	public class ShowReceiptErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		/**
		 * Kept as passed; replay hands it to showReceiptTitle unchanged.
		 */
		public final String message;

		ShowReceiptErrorEvent(String message) {
			super("showError", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(ReceiptView view) {
			view.showReceiptTitle(message);
		}
	}

	public class ShowReceiptListEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		ShowReceiptListEvent() {
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
		}

		@Override
		public void apply(ReceiptView view) {
			view.showReceipts();
		}
	}

	public class ShowReceiptsEvent extends com.arellomobile.mvp.viewstate.ViewCommand<ReceiptView> {
		/**
		 * The list reference is stored, not copied, so later changes by the caller appear on
		 * replay.
		 */
		public final List<ReceiptPositionItem> receipts;

		ShowReceiptsEvent(List<ReceiptPositionItem> receipts) {
			super("ReceiptPositionListView", ReplaceCommandReducer.class);
			this.receipts = receipts;
		}

		@Override
		public void apply(ReceiptView view) {
			view.showReceiptList(receipts);
		}
	}

	@Override
	public void showReceipts() {
		ShowReceiptListEvent event = new ShowReceiptListEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.showReceipts();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showEmptyReceipts() {
		ShowReceiptProgressEvent event = new ShowReceiptProgressEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.showEmptyReceipts();
			}
			// afterApply lets this OneExecutionStateStrategy command leave the queue; with no view
			// it is skipped, leaving the command pending.
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showReceiptTitle(String title) {
		ShowReceiptErrorEvent event = new ShowReceiptErrorEvent(title);
		// Queued before delivery, so a view that has not attached yet still receives the title on
		// attach.
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.showReceiptTitle(title);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showLoading() {
		HideReceiptProgressEvent event = new HideReceiptProgressEvent();
		mViewCommands.beforeApply(event);
		// Example: showLoading() with no view attached queues one command; the first view to
		// attach gets showLoading, and the command is then removed.
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.showLoading();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showReceiptList(List<ReceiptPositionItem> receipts) {
		ShowReceiptsEvent event = new ShowReceiptsEvent(receipts);
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.showReceiptList(receipts);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void close() {
		ReceiptCloseEvent event = new ReceiptCloseEvent();
		mViewCommands.beforeApply(event);
		// Each attached view is closed in turn; afterApply runs only when at least one view was
		// present.
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (ReceiptView view : this.mViews) {
				view.close();
			}
			mViewCommands.afterApply(event);
		}
	}
}
