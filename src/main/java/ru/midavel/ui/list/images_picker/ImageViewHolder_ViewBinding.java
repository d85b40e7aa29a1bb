/*
 * Connects a check box and an image view from an image-picker item to an ImageViewHolder. unbind()
 * drops both references and the holder, and fails if repeated.
 */
package ru.midavel.ui.list.images_picker;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ImageViewHolder_ViewBinding implements Unbinder {
  private ImageViewHolder target;

  public ImageViewHolder_ViewBinding(ImageViewHolder target, View source) {
    this.target = target;

    // The CheckBox and ImageView casts are checked, so an id mapped to a different widget type
    // throws here.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.item_image_checkbox, "field 'checkBox'", CheckBox.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image_image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.imageView = null;
  }
}
