/*
 * Stands between a presenter and its image-picker views: each SearchView call is wrapped in a
 * command, queued in mViewCommands and forwarded to every attached view. When no view is attached,
 * the command stays queued and Moxy replays it through apply once a view attaches. All four
 * commands use AddToEndSingleStrategy, so only the newest command of each kind survives for
 * replay.
 */
package ru.midavel.view;

import java.util.List;

import ru.midavel.data.ImageInfo;
import ru.midavel.ui.list.images_picker.ImageItem;

public class ImagesPickerDispatcher extends com.arellomobile.mvp.viewstate.MvpViewState<SearchView> implements SearchView {
	public class SetToolbarTitleEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SearchView> {
		public final String title;

		SetToolbarTitleEvent(String title) {
			super("setToolbarTitle", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(SearchView view) {
			view.showQuery(title);
		}
	}

	public class ImagesPickedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SearchView> {
		/**
		 * Only the reference is stored, so any later edits the caller makes to this list are what
		 * a replay will show.
		 */
		public final List<ImageInfo> pickedImages;

		ImagesPickedEvent(List<ImageInfo> pickedImages) {
			super("onImagesPicked", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.pickedImages = pickedImages;
		}

		@Override
		public void apply(SearchView view) {
			view.showResults(pickedImages);
		}
	}

	public class ImagesLoadingErrorEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SearchView> {
		/**
		 * A view that attaches after the failure still gets this error, until another
		 * showLoadError call replaces the command.
		 */
		public final Throwable error;

		ImagesLoadingErrorEvent(Throwable error) {
			super("onImagesLoadingError", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.error = error;
		}

		@Override
		public void apply(SearchView view) {
			view.showLoadError(error);
		}
	}

	public class ImagesLoadedEvent extends com.arellomobile.mvp.viewstate.ViewCommand<SearchView> {
		public final List<ImageItem> loadedImages;

		ImagesLoadedEvent(List<ImageItem> loadedImages) {
			super("onImagesLoaded", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
			this.loadedImages = loadedImages;
		}

		@Override
		public void apply(SearchView view) {
			view.showImages(loadedImages);
		}
	}

	@Override
	public void showQuery(String query) {
		SetToolbarTitleEvent event = new SetToolbarTitleEvent(query);
		// Queueing comes first, so a command exists for replay even when no view is attached yet.
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (SearchView view : this.mViews) {
				view.showQuery(query);
			}
			// Runs only after delivery; with no views, the command is left queued untouched.
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showLoadError(Throwable throwable) {
		ImagesLoadingErrorEvent event = new ImagesLoadingErrorEvent(throwable);
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (SearchView view : this.mViews) {
				view.showLoadError(throwable);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showResults(List<ImageInfo> images) {
		ImagesPickedEvent event = new ImagesPickedEvent(images);
		mViewCommands.beforeApply(event);
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (SearchView view : this.mViews) {
				view.showResults(images);
			}
			mViewCommands.afterApply(event);
		}
	}

	@Override
	public void showImages(List<ImageItem> items) {
		ImagesLoadedEvent event = new ImagesLoadedEvent(items);
		mViewCommands.beforeApply(event);
		// Example: showImages(a) then showImages(b) with no view attached leaves one queued
		// command, so a later view sees only b.
		if (this.mViews != null && !this.mViews.isEmpty()) {
			for (SearchView view : this.mViews) {
				view.showImages(items);
			}
			mViewCommands.afterApply(event);
		}
	}
}
