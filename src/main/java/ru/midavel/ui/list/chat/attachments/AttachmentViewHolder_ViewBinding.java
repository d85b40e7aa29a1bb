/*
 * Connects an AttachmentViewHolder to its layout: the constructor finds the remove button, name
 * text, image and size-invalid overlay by resource id and stores them in the holder's fields, and
 * unbind clears those fields again.
 */
package ru.midavel.ui.list.chat.attachments;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class AttachmentViewHolder_ViewBinding implements Unbinder {
  private AttachmentViewHolder target;

  public AttachmentViewHolder_ViewBinding(AttachmentViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent from source; the quoted field description is used in that error
    // message.
    target.removeButton = butterknife.internal.Utils.findRequiredView(source, R.id.item_chat_attachment_remove_button, "field 'removeButton'");
    target.attachmentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_attachment_name, "field 'attachmentName'", TextView.class);
    target.attachmentImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_attachment_image, "field 'attachmentImage'", AppCompatImageView.class);
    target.sizeInvalidOverlay = butterknife.internal.Utils.findRequiredView(source, R.id.item_chat_attachment_size_invalid_overlay, "field 'sizeInvalidOverlay'");
  }

  @Override
  public void unbind() {
    AttachmentViewHolder target = this.target;
    // Clearing target first makes a second unbind fail fast rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeButton = null;
    target.attachmentName = null;
    target.attachmentImage = null;
    target.sizeInvalidOverlay = null;
  }
}
