package ru.midavel.view.map;

import android.graphics.Bitmap;
import android.net.Uri;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Every MapDetailView call is wrapped in a b_2 event and sent to every view in b. The event's
 * a(view) repeats the same view method with the same arguments. The event's tag and class name
 * need not match the method it repeats.
 */
public class PhotoEventNotifier extends a_2<MapDetailView>
    implements MapDetailView {

  @Override
  public void showDetail() {
    PhotoDeletedEvent event = new PhotoDeletedEvent();
    // a.b gets the event before any view is called, even when no view is attached. If b is null or
    // empty, the loop and a.a are both skipped, so a.a only runs after at least one view got the
    // call.
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.showDetail();
      }
      a.a(event);
    }
  }

  @Override
  public void showPhoto(final Bitmap bitmap) {
    // The Bitmap is kept by reference, so a later a(view) passes the same object rather than a
    // copy.
    PhotoLoadedEvent event = new PhotoLoadedEvent(bitmap);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.showPhoto(bitmap);
      }
      a.a(event);
    }
  }

  @Override
  public void setDetailText(final String message, final boolean cancelable) {
    ShowErrorDialogEvent event = new ShowErrorDialogEvent(message, cancelable);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.setDetailText(message, cancelable);
      }
      a.a(event);
    }
  }

  @Override
  public void hideProgress() {
    ShowProgressEvent event = new ShowProgressEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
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
    for (MapDetailView view : this.b) {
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
    for (MapDetailView view : this.b) {
        view.showEmpty();
      }
      a.a(event);
    }
  }

  @Override
  public void setDetailTitle(final String comment) {
    PhotoCommentUpdatedEvent event = new PhotoCommentUpdatedEvent(comment);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.setDetailTitle(comment);
      }
      a.a(event);
    }
  }

  @Override
  public void hideDetail() {
    ShowLoadingEvent event = new ShowLoadingEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.hideDetail();
      }
      a.a(event);
    }
  }

  @Override
  public void showTitle(final String message) {
    ErrorMessageEvent event = new ErrorMessageEvent(message);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.showTitle(message);
      }
      a.a(event);
    }
  }

  @Override
  public void refreshDetail() {
    HideLoadingEvent event = new HideLoadingEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.refreshDetail();
      }
      a.a(event);
    }
  }

  @Override
  public void showPhotoUri(final Uri uri) {
    PhotoReadyForSharingEvent event = new PhotoReadyForSharingEvent(uri);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (MapDetailView view : this.b) {
        view.showPhotoUri(uri);
      }
      a.a(event);
    }
  }

  /**
   * The "onPhotoDeleted" tag only goes to b_2; a(view) repeats showDetail.
   */
  public class PhotoDeletedEvent extends b_2<MapDetailView> {
    PhotoDeletedEvent() {
      super("onPhotoDeleted", c.d.a.l.d.c_2.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.showDetail();
    }
  }

  public class PhotoLoadedEvent extends b_2<MapDetailView> {
    public final Bitmap bitmap;

    PhotoLoadedEvent(final Bitmap bitmap) {
      // This is the only event in this class that passes c.d.a.l.d.b_2.class; the others with
      // method-style tags pass c.d.a.l.d.c_2.class.
      super("onPhotoLoaded", c.d.a.l.d.b_2.class);
      this.bitmap = bitmap;
    }

    @Override
    public void a(MapDetailView view) {
      view.showPhoto(bitmap);
    }
  }

  public class ShowErrorDialogEvent extends b_2<MapDetailView> {
    public final String message;

    public final boolean cancelable;

    ShowErrorDialogEvent(final String message, final boolean cancelable) {
      super("showErrorDialog", c.d.a.l.d.c_2.class);
      this.message = message;
      this.cancelable = cancelable;
    }

    @Override
    public void a(MapDetailView view) {
      view.setDetailText(message, cancelable);
    }
  }

  public class ShowProgressEvent extends b_2<MapDetailView> {
    ShowProgressEvent() {
      // The "progress" tag is shared by ShowProgressEvent, ShowLoadingEvent, HideProgressEvent and
      // HideLoadingEvent. The first two pair it with RemoveCommandReducer, the last two with
      // ReplaceCommandReducer. Changing the tag on one of them alone separates it from the rest.
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.hideProgress();
    }
  }

  public class ErrorEvent extends b_2<MapDetailView> {
    ErrorEvent() {
      // The "error" tag is shared with ErrorMessageEvent, which pairs it with
      // ReplaceCommandReducer instead.
      super("error", RemoveCommandReducer.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.showError();
    }
  }

  public class HideProgressEvent extends b_2<MapDetailView> {
    HideProgressEvent() {
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.showEmpty();
    }
  }

  public class PhotoCommentUpdatedEvent extends b_2<MapDetailView> {
    public final String comment;

    PhotoCommentUpdatedEvent(final String comment) {
      super("onPhotoCommentUpdated", c.d.a.l.d.c_2.class);
      this.comment = comment;
    }

    @Override
    public void a(MapDetailView view) {
      view.setDetailTitle(comment);
    }
  }

  public class ShowLoadingEvent extends b_2<MapDetailView> {
    ShowLoadingEvent() {
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.hideDetail();
    }
  }

  public class ErrorMessageEvent extends b_2<MapDetailView> {
    public final String message;

    ErrorMessageEvent(final String message) {
      // The message is kept in the event and passed unchanged to showTitle when a(view) repeats
      // the call.
      super("error", ReplaceCommandReducer.class);
      this.message = message;
    }

    @Override
    public void a(MapDetailView view) {
      view.showTitle(message);
    }
  }

  public class HideLoadingEvent extends b_2<MapDetailView> {
    HideLoadingEvent() {
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void a(MapDetailView view) {
      view.refreshDetail();
    }
  }

  public class PhotoReadyForSharingEvent extends b_2<MapDetailView> {
    public final Uri uri;

    PhotoReadyForSharingEvent(final Uri uri) {
      super("onPhotoReadyForSharing", c.d.a.l.d.c_2.class);
      this.uri = uri;
    }

    @Override
    public void a(MapDetailView view) {
      view.showPhotoUri(uri);
    }
  }
}
