package ru.midavel.view;

import java.util.List;

import ru.midavel.data.ImageInfo;
import ru.midavel.ui.list.images_picker.ImageItem;

/**
 * Each call builds an event, hands it to a.b, forwards the call to every view in b, and hands the
 * event to a.a only when b has a view. All four events pass a_2.
 */
public class ImagesPickerDispatcher extends c.d.a.l.a_2<SearchView> implements SearchView {
	public class SetToolbarTitleEvent extends c.d.a.l.b_2<SearchView> {
		public final String title;

		SetToolbarTitleEvent(String title) {
			super("setToolbarTitle", c.d.a.l.d.a_2.class);
			this.title = title;
		}

		@Override
		public void a(SearchView view) {
			view.showQuery(title);
		}
	}

	public class ImagesPickedEvent extends c.d.a.l.b_2<SearchView> {
		/**
		 * Stores the list reference itself, so changes made to that list after the call are seen
		 * when the event is replayed.
		 */
		public final List<ImageInfo> pickedImages;

		ImagesPickedEvent(List<ImageInfo> pickedImages) {
			super("onImagesPicked", c.d.a.l.d.a_2.class);
			this.pickedImages = pickedImages;
		}

		@Override
		public void a(SearchView view) {
			view.showResults(pickedImages);
		}
	}

	public class ImagesLoadingErrorEvent extends c.d.a.l.b_2<SearchView> {
		public final Throwable error;

		ImagesLoadingErrorEvent(Throwable error) {
			super("onImagesLoadingError", c.d.a.l.d.a_2.class);
			this.error = error;
		}

		@Override
		public void a(SearchView view) {
			view.showLoadError(error);
		}
	}

	public class ImagesLoadedEvent extends c.d.a.l.b_2<SearchView> {
		public final List<ImageItem> loadedImages;

		ImagesLoadedEvent(List<ImageItem> loadedImages) {
			super("onImagesLoaded", c.d.a.l.d.a_2.class);
			this.loadedImages = loadedImages;
		}

		@Override
		public void a(SearchView view) {
			view.showImages(loadedImages);
		}
	}

	@Override
	public void showQuery(String query) {
		SetToolbarTitleEvent event = new SetToolbarTitleEvent(query);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (SearchView view : this.b) {
				view.showQuery(query);
			}
			a.a(event);
		}
	}

	@Override
	public void showLoadError(Throwable throwable) {
		// A null throwable is stored and forwarded unchanged; nothing here inspects it.
		ImagesLoadingErrorEvent event = new ImagesLoadingErrorEvent(throwable);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (SearchView view : this.b) {
				view.showLoadError(throwable);
			}
			a.a(event);
		}
	}

	@Override
	public void showResults(List<ImageInfo> images) {
		ImagesPickedEvent event = new ImagesPickedEvent(images);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (SearchView view : this.b) {
				view.showResults(images);
			}
			a.a(event);
		}
	}

	@Override
	public void showImages(List<ImageItem> items) {
		ImagesLoadedEvent event = new ImagesLoadedEvent(items);
		a.b(event);
		if (this.b != null && !this.b.isEmpty()) {
			for (SearchView view : this.b) {
				view.showImages(items);
			}
			a.a(event);
		}
	}
}
