/*
 * Fills a ProjectPhotoController's fields with the views found inside view: the progress and error
 * views, the photo view, the error text and toolbar, the retry button, and the date and
 * description text. The retry button is bound only as a field, so this object attaches no
 * listeners. unbind just nulls the eight fields, once per constructor call.
 */
package ru.midavel.controller.project;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;

import ru.midavel.R;

public final class ProjectPhotoController_ViewBinding implements Unbinder {
  private ProjectPhotoController target;

  public ProjectPhotoController_ViewBinding(ProjectPhotoController target, View view) {
    this.target = target;

    // Each lookup throws if the id is missing, with the quoted field name in the error. The typed
    // lookups also throw on a view of the wrong class.
    target.progressView = Utils.findRequiredView(view, R.id.progress_view, "field 'progressView'");
    target.errorContainerView = Utils.findRequiredView(view, R.id.error_container, "field 'errorContainerView'");
    target.photoView = Utils.findRequiredViewAsType(view, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.errorTextView = Utils.findRequiredViewAsType(view, R.id.error_text_view, "field 'errorTextView'", TextView.class);
    target.toolbarView = Utils.findRequiredViewAsType(view, R.id.toolbar_view, "field 'toolbarView'", Toolbar.class);
    // Bound as a plain field rather than to a method, so any click handling for it has to be set
    // up by the controller.
    target.retryPhotoLoadingButton = Utils.findRequiredView(view, R.id.retry_photo_loading_button, "field 'retryPhotoLoadingButton'");
    target.dateView = Utils.findRequiredViewAsType(view, R.id.date_view, "field 'dateView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(view, R.id.description_view, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectPhotoController target = this.target;
    // The first unbind leaves target null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are nulled because there are no listeners to remove.
    target.progressView = null;
    target.errorContainerView = null;
    target.photoView = null;
    target.errorTextView = null;
    target.toolbarView = null;
    target.retryPhotoLoadingButton = null;
    target.dateView = null;
    target.descriptionView = null;
  }
}
