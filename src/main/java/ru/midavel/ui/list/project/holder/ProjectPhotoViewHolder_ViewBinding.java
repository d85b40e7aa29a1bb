/*
 * Binds an image view plus date and description text views from a project photo item to a
 * ProjectPhotoViewHolder. The constructor records the holder before filling its fields. unbind()
 * clears them and throws on a second call.
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectPhotoViewHolder_ViewBinding implements Unbinder {
  private ProjectPhotoViewHolder target;

  public ProjectPhotoViewHolder_ViewBinding(ProjectPhotoViewHolder target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.date_view, "field 'dateView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'descriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    ProjectPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored holder first is what marks this binding as spent for the check above.
    this.target = null;

    target.photoView = null;
    target.dateView = null;
    target.descriptionView = null;
  }
}
