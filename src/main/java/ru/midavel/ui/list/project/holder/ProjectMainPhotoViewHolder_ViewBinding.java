/*
 * Binds a project's main photo image and its surrounding container to a
 * ProjectMainPhotoViewHolder. unbind() releases both and the holder.
 */
package ru.midavel.ui.list.project.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ProjectMainPhotoViewHolder_ViewBinding implements Unbinder {
  private ProjectMainPhotoViewHolder target;

  public ProjectMainPhotoViewHolder_ViewBinding(ProjectMainPhotoViewHolder target, View source) {
    this.target = target;

    target.mainPhotoView = Utils.findRequiredViewAsType(source, R.id.project_main_photo_view, "field 'mainPhotoView'", ImageView.class);
    // The container is kept as a plain View, so only its presence is checked, while the photo
    // above must be an ImageView or construction throws.
    target.mainPhotoViewContainer = Utils.findRequiredView(source, R.id.project_main_photo_view_container, "field 'mainPhotoViewContainer'");
  }

  @Override
  public void unbind() {
    ProjectMainPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPhotoView = null;
    target.mainPhotoViewContainer = null;
  }
}
