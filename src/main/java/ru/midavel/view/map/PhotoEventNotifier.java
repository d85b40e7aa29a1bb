/*
 * Keeps the display state of a MapDetailView in Moxy view state and forwards each of its eleven
 * calls to every attached view. Each call creates a dedicated nested ViewCommand holding its
 * arguments and registers it in mViewCommands before checking for views. It then invokes the same
 * method on all attached views and calls afterApply when at least one view exists, so a view
 * attaching later gets pending commands replayed through apply. Four commands use
 * OneExecutionStateStrategy and one uses AddToEndStrategy. Six pass project reducer classes under
 * the shared tags "progress" and "error".
 */
package ru.midavel.view.map;

import android.graphics.Bitmap;
import android.net.Uri;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class PhotoEventNotifier extends MvpViewState<MapDetailView>
    implements MapDetailView {

  @Override
  public void showDetail() {
    PhotoDeletedEvent event = new PhotoDeletedEvent();
    // Registering first means that with no view attached the command is still stored and later
    // replayed via apply; afterApply, which lets the strategy finish with the command, runs only
    // after some view got the call directly.
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.showDetail();
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void showPhoto(final Bitmap bitmap) {
    PhotoLoadedEvent event = new PhotoLoadedEvent(bitmap);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.showPhoto(bitmap);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void setDetailText(final String message, final boolean cancelable) {
    // Both arguments are stored, so a replayed ShowErrorDialogEvent calls setDetailText with the
    // same pair, for example ("x", false).
    ShowErrorDialogEvent event = new ShowErrorDialogEvent(message, cancelable);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.setDetailText(message, cancelable);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void hideProgress() {
    HideProgressEvent event = new HideProgressEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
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
    for (MapDetailView view : this.mViews) {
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
    for (MapDetailView view : this.mViews) {
        view.showProgress();
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void setDetailTitle(final String comment) {
    PhotoCommentUpdatedEvent event = new PhotoCommentUpdatedEvent(comment);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.setDetailTitle(comment);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void hideDetail() {
    ShowLoadingEvent event = new ShowLoadingEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.hideDetail();
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void showTitle(final String message) {
    ErrorMessageEvent event = new ErrorMessageEvent(message);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.showTitle(message);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void refreshDetail() {
    HideLoadingEvent event = new HideLoadingEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.refreshDetail();
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void showPhotoUri(final Uri uri) {
    PhotoReadyForSharingEvent event = new PhotoReadyForSharingEvent(uri);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (MapDetailView view : this.mViews) {
        view.showPhotoUri(uri);
      }
      mViewCommands.afterApply(event);
    }
  }

  public class PhotoDeletedEvent extends ViewCommand<MapDetailView> {
    PhotoDeletedEvent() {
      // With OneExecutionStateStrategy the command is dropped after it is applied, so showDetail
      // reaches a view once, not on every reattach.
      super("onPhotoDeleted", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.showDetail();
    }
  }

  public class PhotoLoadedEvent extends ViewCommand<MapDetailView> {
    public final Bitmap bitmap;

    PhotoLoadedEvent(final Bitmap bitmap) {
      // This is the only event in this class that passes com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class; the others with
      // method-style tags pass com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class.
      super("onPhotoLoaded", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.bitmap = bitmap;
    }

    @Override
    public void apply(MapDetailView view) {
      // The Bitmap stays referenced by this command while it sits in the AddToEndStrategy queue,
      // and each showPhoto call adds another entry holding its own bitmap.
      view.showPhoto(bitmap);
    }
  }

  public class ShowErrorDialogEvent extends ViewCommand<MapDetailView> {
    public final String message;

    public final boolean cancelable;

    ShowErrorDialogEvent(final String message, final boolean cancelable) {
      // The dialog command is applied once, then removed, so recreating the view does not show the
      // same message again.
      super("showErrorDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
      this.message = message;
      this.cancelable = cancelable;
    }

    @Override
    public void apply(MapDetailView view) {
      view.setDetailText(message, cancelable);
    }
  }

  public class HideProgressEvent extends ViewCommand<MapDetailView> {
    HideProgressEvent() {
      // The "progress" tag is shared by HideProgressEvent, ShowLoadingEvent, ShowProgressEvent and
      // HideLoadingEvent. The first two pair it with RemoveCommandReducer, the last two with
      // ReplaceCommandReducer. Changing the tag on one of them alone separates it from the rest.
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.hideProgress();
    }
  }

  public class ErrorEvent extends ViewCommand<MapDetailView> {
    ErrorEvent() {
      // ErrorEvent and ErrorMessageEvent share the "error" tag, with RemoveCommandReducer here and
      // ReplaceCommandReducer in ErrorMessageEvent, the same split used by the "progress"
      // commands.
      super("error", RemoveCommandReducer.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.hideMessage();
    }
  }

  public class ShowProgressEvent extends ViewCommand<MapDetailView> {
    ShowProgressEvent() {
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.showProgress();
    }
  }

  public class PhotoCommentUpdatedEvent extends ViewCommand<MapDetailView> {
    public final String comment;

    PhotoCommentUpdatedEvent(final String comment) {
      // On replay the stored comment is handed to setDetailTitle; as a one-execution command it is
      // delivered once.
      super("onPhotoCommentUpdated", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
      this.comment = comment;
    }

    @Override
    public void apply(MapDetailView view) {
      view.setDetailTitle(comment);
    }
  }

  public class ShowLoadingEvent extends ViewCommand<MapDetailView> {
    ShowLoadingEvent() {
      // Its apply replays hideDetail, so the hideDetail call is kept under the "progress" tag
      // together with the other progress commands.
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.hideDetail();
    }
  }

  public class ErrorMessageEvent extends ViewCommand<MapDetailView> {
    public final String message;

    ErrorMessageEvent(final String message) {
      // The message is kept so that a replay calls showTitle with the same text as the original
      // call.
      super("error", ReplaceCommandReducer.class);
      this.message = message;
    }

    @Override
    public void apply(MapDetailView view) {
      view.showTitle(message);
    }
  }

  public class HideLoadingEvent extends ViewCommand<MapDetailView> {
    HideLoadingEvent() {
      // Its apply replays refreshDetail, the call recorded by the refreshDetail method above.
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void apply(MapDetailView view) {
      view.refreshDetail();
    }
  }

  public class PhotoReadyForSharingEvent extends ViewCommand<MapDetailView> {
    public final Uri uri;

    PhotoReadyForSharingEvent(final Uri uri) {
      // The Uri is kept for one delivery under OneExecutionStateStrategy; a view attaching after
      // it was applied does not receive it again.
      super("onPhotoReadyForSharing", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
      this.uri = uri;
    }

    @Override
    public void apply(MapDetailView view) {
      view.showPhotoUri(uri);
    }
  }
}
