package ru.midavel.view;

import ru.midavel.data.UpdateInfo;

/**
 * Each method creates one event, hands it to a.b, calls the same method on every view in b, then
 * hands the event to a.a only if b held a view. When b is null or empty the views are not called,
 * yet a.b still gets the event.
 */
public class MainViewDispatcher extends c.d.a.l.a_2<EstimateView> implements EstimateView {
	public class StartReviewFlowEvent extends c.d.a.l.b_2<EstimateView> {
		StartReviewFlowEvent() {
			super("startReviewFlow", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(EstimateView view) {
			view.showEmptyState();
		}
	}

	public class ShowProjectListEvent extends c.d.a.l.b_2<EstimateView> {
		ShowProjectListEvent() {
			super("showProjectListScreen", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(EstimateView view) {
			view.showSaving();
		}
	}

	public class ShowOldVersionErrorEvent extends c.d.a.l.b_2<EstimateView> {
		ShowOldVersionErrorEvent() {
			super("showErrorLoadingOldVersionDialog", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(EstimateView view) {
			view.hideEmptyState();
		}
	}

	public class ShowUpdateBannerEvent extends c.d.a.l.b_2<EstimateView> {
		/**
		 * Keeps the UpdateInfo reference given to showEstimate; a null argument is stored and
		 * replayed as null.
		 */
		public final UpdateInfo banner;

		ShowUpdateBannerEvent(UpdateInfo banner) {
			super("showUpdateBannerInfo", c.d.a.l.d.c_2.class);
			this.banner = banner;
		}

		@Override
		public void a(EstimateView view) {
			view.showEstimate(banner);
		}
	}

	public class ShowTryWebVersionEvent extends c.d.a.l.b_2<EstimateView> {
		ShowTryWebVersionEvent() {
			super("showTryWebVersionDialog", c.d.a.l.d.c_2.class);
		}

		@Override
		public void a(EstimateView view) {
			view.showSaved();
		}
	}

	public class ShowDebugEvent extends c.d.a.l.b_2<EstimateView> {
		public final boolean enabled;

		ShowDebugEvent(boolean enabled) {
			// ShowDebugEvent and ToggleProgressEvent pass a_2 where the other events here pass
			// c_2. They carry the boolean argument, so a replay gives the same value.
			super("showDebug", c.d.a.l.d.a_2.class);
			this.enabled = enabled;
		}

		@Override
		public void a(EstimateView view) {
			view.setEditable(enabled);
		}
	}

	public class ToggleProgressEvent extends c.d.a.l.b_2<EstimateView> {
		public final boolean visible;

		ToggleProgressEvent(boolean visible) {
			super("toggleProgress", c.d.a.l.d.a_2.class);
			this.visible = visible;
		}

		@Override
		public void a(EstimateView view) {
			view.setLoading(visible);
		}
	}

	@Override
	public void showSaving() {
		// The event a method creates is fixed here, and that event's a(view) calls back exactly
		// this method. A change to one must be mirrored in the other.
		ShowProjectListEvent event = new ShowProjectListEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.showSaving();
			}
			a.a(event);
		}
	}

	@Override
	public void showEstimate(UpdateInfo banner) {
		ShowUpdateBannerEvent event = new ShowUpdateBannerEvent(banner);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.showEstimate(banner);
			}
			a.a(event);
		}
	}

	@Override
	public void setLoading(boolean enabled) {
		ToggleProgressEvent event = new ToggleProgressEvent(enabled);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.setLoading(enabled);
			}
			a.a(event);
		}
	}

	@Override
	public void showEmptyState() {
		StartReviewFlowEvent event = new StartReviewFlowEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.showEmptyState();
			}
			a.a(event);
		}
	}

	@Override
	public void hideEmptyState() {
		ShowOldVersionErrorEvent event = new ShowOldVersionErrorEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.hideEmptyState();
			}
			a.a(event);
		}
	}

	@Override
	public void setEditable(boolean enabled) {
		ShowDebugEvent event = new ShowDebugEvent(enabled);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.setEditable(enabled);
			}
			a.a(event);
		}
	}

	@Override
	public void showSaved() {
		ShowTryWebVersionEvent event = new ShowTryWebVersionEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (EstimateView view : this.b) {
				view.showSaved();
			}
			a.a(event);
		}
	}
}
