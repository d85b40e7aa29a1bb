/*
 * Binds a MessageImagesPartViewHolder's image view and text view from its layout by id, and
 * releases both in unbind.
 */
package ru.midavel.ui.list.chat.messages.parts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class MessageImagesPartViewHolder_ViewBinding implements Unbinder {
  private MessageImagesPartViewHolder target;

  public MessageImagesPartViewHolder_ViewBinding(MessageImagesPartViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different class than requested.
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_image_attachments_part_image_view, "field 'imageView'", AppCompatImageView.class);
    target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_image_attachments_part_text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageImagesPartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the null check above.
    this.target = null;

    target.imageView = null;
    target.textView = null;
  }
}
