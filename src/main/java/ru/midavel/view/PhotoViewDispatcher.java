/*
 * Mirrors PhotoView2 calls into Moxy commands so the photo screen's state can be rebuilt for a
 * view that attaches later. Loaded photos are appended without removal, and share requests are
 * dropped once delivered. Progress and error commands go through the RemoveCommandReducer and
 * ReplaceCommandReducer strategies, paired by tag. Every method queues first, delivers to all
 * attached views, then calls afterApply only if some view was there.
 */
package ru.midavel.view;

import android.graphics.Bitmap;
import android.net.Uri;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class PhotoViewDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<PhotoView2> implements PhotoView2 {
	public class PhotoLoadedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		/**
		 * The bitmap reference is held for as long as the command sits in the queue.
		 */
		public final Bitmap bitmap;

		PhotoLoadedEvent(Bitmap bitmap) {
			// AddToEndStrategy never removes earlier commands, so three showPhoto calls queue
			// three commands and a new view receives all three bitmaps in order.
			super("onPhotoLoaded", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
			this.bitmap = bitmap;
		}

		@Override
		public void apply(PhotoView2 view) {
			view.showPhoto(bitmap);
		}
	}

	public class ErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		/**
		 * Has no payload; replay calls hideMessage on the view.
		 */
		ErrorEvent() {
			// ErrorEvent and ErrorMessageEvent share the tag "error" but pass different classes.
			// HideProgressEvent and ShowProgressEvent share "progress" in the same way.
			super("error", RemoveCommandReducer.class);
		}

		@Override
		public void apply(PhotoView2 view) {
			view.hideMessage();
		}
	}

	public class ErrorMessageEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		public final String message;

		ErrorMessageEvent(String message) {
			// Stores the message as given; null is not rejected.
			super("error", ReplaceCommandReducer.class);
			this.message = message;
		}

		@Override
		public void apply(PhotoView2 view) {
			view.showTitle(message);
		}
	}

	public class HideProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		/**
		 * Takes no arguments and stores nothing, so every HideProgressEvent is interchangeable on
		 * replay.
		 */
		HideProgressEvent() {
			super("progress", RemoveCommandReducer.class);
		}

		@Override
		public void apply(PhotoView2 view) {
			view.hideProgress();
		}
	}

	public class ShowProgressEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		ShowProgressEvent() {
			super("progress", ReplaceCommandReducer.class);
		}

		@Override
		public void apply(PhotoView2 view) {
			view.showProgress();
		}
	}

	public class ShareUriEvent extends com.arellomobile.mvp.viewstate.ViewCommand<PhotoView2> {
		public final Uri uri;

		ShareUriEvent(Uri uri) {
			// Delivered once and then dropped, so a share request is not re-sent to a view
			// recreated after it ran.
			super("onPhotoReadyForSharing", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
			this.uri = uri;
		}

		@Override
		public void apply(PhotoView2 view) {
			view.showPhotoUri(uri);
		}
	}

	@Override
	public void showPhoto(Bitmap bitmap) {
		PhotoLoadedEvent event = new PhotoLoadedEvent(bitmap);
		// With no view attached, the command is still queued here and afterApply below is skipped.
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.showPhoto(bitmap);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void hideProgress() {
		HideProgressEvent event = new HideProgressEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.hideProgress();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void hideMessage() {
		ErrorEvent event = new ErrorEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.hideMessage();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showProgress() {
		ShowProgressEvent event = new ShowProgressEvent();
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.showProgress();
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showTitle(String title) {
		ErrorMessageEvent event = new ErrorMessageEvent(title);
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.showTitle(title);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showPhotoUri(Uri uri) {
		ShareUriEvent event = new ShareUriEvent(uri);
		// The Uri is passed unchanged to each view; afterApply then removes the command, as
		// OneExecutionStateStrategy does.
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (PhotoView2 view : this.mViews) {
				view.showPhotoUri(uri);
			}
			mViewCommands.afterApply(event);
		}
	}
}
