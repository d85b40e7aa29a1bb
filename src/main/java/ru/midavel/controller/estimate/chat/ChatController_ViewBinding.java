/*
 * Looks up the chat screen's views in an inflated layout, stores them in ChatController's fields,
 * and clears them again on unbind. The constructor needs a source view that already contains every
 * listed id. unbind may succeed only once per binding.
 */
package ru.midavel.controller.estimate.chat;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class ChatController_ViewBinding implements Unbinder {
  private ChatController target;

  /**
   * Keeps the target so that unbind can later null the same fields filled here.
   */
  public ChatController_ViewBinding(ChatController target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws IllegalStateException naming the field if the id is missing.
    // The AsType form also casts the view, so it fails if the view has a different class.
    target.messagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.controller_chat_recycler_view, "field 'messagesRecyclerView'", RecyclerView.class);
    target.stub = Utils.findRequiredView(source, R.id.controller_chat_stub, "field 'stub'");
    target.attachmentsButton = Utils.findRequiredView(source, R.id.controller_chat_attachments_button, "field 'attachmentsButton'");
    target.attachmentsBudge = Utils.findRequiredViewAsType(source, R.id.controller_chat_attachments_badge, "field 'attachmentsBudge'", TextView.class);
    target.attachmentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.controller_chat_attachments_recycler_view, "field 'attachmentsRecyclerView'", RecyclerView.class);
    target.attachmentsDivider = Utils.findRequiredView(source, R.id.controller_chat_attachments_divider, "field 'attachmentsDivider'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.controller_chat_edit_text_view, "field 'editText'", AppCompatEditText.class);
    target.inputProgress = Utils.findRequiredView(source, R.id.controller_chat_input_progress, "field 'inputProgress'");
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.controller_chat_send_button, "field 'sendButton'", AppCompatImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.controller_chat_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ChatController target = this.target;
    // A second unbind on the same binding fails here instead of quietly repeating the resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes the check above trip on any later call.
    this.target = null;

    target.messagesRecyclerView = null;
    target.stub = null;
    target.attachmentsButton = null;
    target.attachmentsBudge = null;
    target.attachmentsRecyclerView = null;
    target.attachmentsDivider = null;
    target.editText = null;
    target.inputProgress = null;
    target.sendButton = null;
    target.toolbar = null;
  }
}
