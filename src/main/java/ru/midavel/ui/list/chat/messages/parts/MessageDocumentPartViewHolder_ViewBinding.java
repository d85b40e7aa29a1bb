/*
 * Binds a MessageDocumentPartViewHolder to its layout: name text, download and file image buttons,
 * and a progress bar, each looked up by id within source. The progress bar is taken as a plain
 * View, so no type cast is checked for it; the others must match their declared types.
 */
package ru.midavel.ui.list.chat.messages.parts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class MessageDocumentPartViewHolder_ViewBinding implements Unbinder {
  private MessageDocumentPartViewHolder target;

  public MessageDocumentPartViewHolder_ViewBinding(MessageDocumentPartViewHolder target,
      View source) {
    this.target = target;

    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_document_attachment_part_name, "field 'name'", TextView.class);
    target.downloadButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_document_attachment_part_download, "field 'downloadButton'", AppCompatImageView.class);
    target.fileButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_document_attachment_part_file, "field 'fileButton'", AppCompatImageView.class);
    target.progressBar = butterknife.internal.Utils.findRequiredView(source, R.id.item_chat_document_attachment_part_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind() {
    MessageDocumentPartViewHolder target = this.target;
    // target doubles as the bound state: null means unbind already ran, so calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.downloadButton = null;
    target.fileButton = null;
    target.progressBar = null;
  }
}
