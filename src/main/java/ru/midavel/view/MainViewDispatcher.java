/*
 * Relays EstimateView calls from a presenter to the attached views while recording them as Moxy
 * commands for views that attach later. Each public method builds its command, lets mViewCommands
 * queue it, calls the same method on every view, then reports delivery. Five commands use
 * OneExecutionStateStrategy and are dropped once delivered. The two boolean ones use
 * AddToEndSingleStrategy and persist as the latest value.
 */
package ru.midavel.view;

import ru.midavel.data.UpdateInfo;

public class MainViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<EstimateView> implements EstimateView {
	public class StartReviewFlowEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		StartReviewFlowEvent() {
			// Stays queued until some view receives it, then is removed, so a view recreated
			// afterwards does not see it again.
			super("startReviewFlow", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(EstimateView view) {
			view.showEmptyState();
		}
	}

	public class ShowProjectListEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		ShowProjectListEvent() {
			super("showProjectListScreen", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(EstimateView view) {
			view.showSaving();
		}
	}

	public class ShowOldVersionErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		ShowOldVersionErrorEvent() {
			super("showErrorLoadingOldVersionDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(EstimateView view) {
			view.hideEmptyState();
		}
	}

	public class ShowUpdateBannerEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		/**
		 * No null check is made; whatever the caller passes reaches showEstimate.
		 */
		public final UpdateInfo banner;

		ShowUpdateBannerEvent(UpdateInfo banner) {
			super("showUpdateBannerInfo", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.banner = banner;
		}

		@Override
		public void apply(EstimateView view) {
			view.showEstimate(banner);
		}
	}

	public class ShowTryWebVersionEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		ShowTryWebVersionEvent() {
			super("showTryWebVersionDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(EstimateView view) {
			view.showSaved();
		}
	}

	public class ShowDebugEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		public final boolean enabled;

		ShowDebugEvent(boolean enabled) {
			// AddToEndSingleStrategy keeps only the most recent ShowDebugEvent, so a new view gets
			// the last flag rather than every toggle.
			super("showDebug", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.enabled = enabled;
		}

		@Override
		public void apply(EstimateView view) {
			view.setEditable(enabled);
		}
	}

	public class ToggleProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<EstimateView> {
		public final boolean visible;

		ToggleProgressEvent(boolean visible) {
			// Example: setLoading(true) then setLoading(false) leaves only the false command
			// queued, and a reattached view is told setLoading(false).
			super("toggleProgress", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(EstimateView view) {
			view.setLoading(visible);
		}
	}

	@Override
	public void showSaving() {
		ShowProjectListEvent event = new ShowProjectListEvent();
		// Queued before delivery, so with no view attached the command still waits for one.
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.showSaving();
			}
			// For OneExecutionStateStrategy this is where the delivered command leaves the queue;
			// skipping it would replay the call on the next attach.
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showEstimate(UpdateInfo banner) {
		ShowUpdateBannerEvent event = new ShowUpdateBannerEvent(banner);
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.showEstimate(banner);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void setLoading(boolean enabled) {
		ToggleProgressEvent event = new ToggleProgressEvent(enabled);
		mViewCommands.beforeApply(event);
		// Both a null and an empty view set skip delivery and afterApply alike.
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.setLoading(enabled);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showEmptyState() {
		StartReviewFlowEvent event = new StartReviewFlowEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.showEmptyState();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void hideEmptyState() {
		ShowOldVersionErrorEvent event = new ShowOldVersionErrorEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.hideEmptyState();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void setEditable(boolean enabled) {
		ShowDebugEvent event = new ShowDebugEvent(enabled);
		mViewCommands.beforeApply(event);
		// Any earlier command of this kind is removed from the queue in beforeApply, before this
		// one is delivered.
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.setEditable(enabled);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showSaved() {
		// Runs once per attached view, so with two views showSaved is called twice, while
		// afterApply still runs once.
		ShowTryWebVersionEvent event = new ShowTryWebVersionEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (EstimateView view : this.mViews) {
				view.showSaved();
			}
			mViewCommands.afterApply(event);
		}
	}
}
