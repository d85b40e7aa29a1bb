package ru.midavel.view;

import android.graphics.Bitmap;
import android.net.Uri;

import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Every method builds an event, hands it to a.b, calls the same method on each view in b, and only
 * then hands the event to a.a. When b is null or empty, no view is called and a.a is skipped, but
 * a.b still receives the event.
 */
public class PhotoViewDispatcher extends c.d.a.l.a_2<PhotoView2> implements PhotoView2 {
	public class PhotoLoadedEvent extends c.d.a.l.b_2<PhotoView2> {
		/**
		 * Holds the caller's bitmap reference, not a copy, so replaying the event shows that same
		 * bitmap object.
		 */
		public final Bitmap bitmap;

		PhotoLoadedEvent(Bitmap bitmap) {
			super("onPhotoLoaded", c.d.a.l.d.b_2.class);
			this.bitmap = bitmap;
		}

		@Override
		public void a(PhotoView2 view) {
			view.showPhoto(bitmap);
		}
	}

	public class ErrorEvent extends c.d.a.l.b_2<PhotoView2> {
		ErrorEvent() {
			// ErrorEvent and ErrorMessageEvent share the tag "error" but pass different classes.
			// ShowProgressEvent and HideProgressEvent share "progress" in the same way.
			super("error", RemoveCommandReducer.class);
		}

		@Override
		public void a(PhotoView2 view) {
			view.showError();
		}
	}

	public class ErrorMessageEvent extends c.d.a.l.b_2<PhotoView2> {
		public final String message;

		ErrorMessageEvent(String message) {
			super("error", ReplaceCommandReducer.class);
			this.message = message;
		}

		@Override
		public void a(PhotoView2 view) {
			view.showTitle(message);
		}
	}

	public class ShowProgressEvent extends c.d.a.l.b_2<PhotoView2> {
		ShowProgressEvent() {
			super("progress", RemoveCommandReducer.class);
		}

		@Override
		public void a(PhotoView2 view) {
			view.hideProgress();
		}
	}

	public class HideProgressEvent extends c.d.a.l.b_2<PhotoView2> {
		HideProgressEvent() {
			super("progress", ReplaceCommandReducer.class);
		}

		@Override
		public void a(PhotoView2 view) {
			view.showEmpty();
		}
	}

	public class ShareUriEvent extends c.d.a.l.b_2<PhotoView2> {
		public final Uri uri;

		ShareUriEvent(Uri uri) {
			super("onPhotoReadyForSharing", c.d.a.l.d.c_2.class);
			this.uri = uri;
		}

		@Override
		public void a(PhotoView2 view) {
			view.showPhotoUri(uri);
		}
	}

	@Override
	public void showPhoto(Bitmap bitmap) {
		PhotoLoadedEvent event = new PhotoLoadedEvent(bitmap);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.showPhoto(bitmap);
			}
			a.a(event);
		}
	}

	@Override
	public void hideProgress() {
		ShowProgressEvent event = new ShowProgressEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.hideProgress();
			}
			a.a(event);
		}
	}

	@Override
	public void showError() {
		ErrorEvent event = new ErrorEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.showError();
			}
			a.a(event);
		}
	}

	@Override
	public void showEmpty() {
		HideProgressEvent event = new HideProgressEvent();
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.showEmpty();
			}
			a.a(event);
		}
	}

	@Override
	public void showTitle(String title) {
		ErrorMessageEvent event = new ErrorMessageEvent(title);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.showTitle(title);
			}
			a.a(event);
		}
	}

	@Override
	public void showPhotoUri(Uri uri) {
		ShareUriEvent event = new ShareUriEvent(uri);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (PhotoView2 view : this.b) {
				view.showPhotoUri(uri);
			}
			a.a(event);
		}
	}
}
