/*
 * Fills a ProjectMainPhotoController's fields with the photo view, progress view, error container,
 * error text and toolbar found inside source. It also routes taps on the retry button to the
 * controller's retry method. The retry button is kept here because the controller has no field for
 * it, and unbind needs it to remove the listener. unbind may run once per constructor call.
 */
package ru.midavel.controller.project;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import ru.midavel.R;

public final class ProjectMainPhotoController_ViewBinding implements Unbinder {
  private ProjectMainPhotoController target;

  /**
   * The only reference to the retry button, used by unbind to detach its listener.
   */
  private View retryButton;

  public ProjectMainPhotoController_ViewBinding(final ProjectMainPhotoController target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws with the quoted field name in the message, and a typed lookup also
    // throws on a view of the wrong class.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.main_photo_view, "field 'photoView'", PhotoView.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.errorContainerView = Utils.findRequiredView(source, R.id.error_container, "field 'errorContainerView'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_view, "field 'toolbarView'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.retry_photo_loading_button, "method 'retry'");
    retryButton = view;
    // Debouncing drops a repeat tap that comes before the previous one has been handled, so one
    // burst of taps starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    ProjectMainPhotoController target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.progressView = null;
    target.errorContainerView = null;
    target.errorTextView = null;
    target.toolbarView = null;

    // The anonymous listener holds the controller, so it is removed before the reference is
    // dropped.
    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
