/*
 * Binds the name and time text views and avatar image of a MessageIncomingBottomPartViewHolder by
 * id, then drops them on unbind.
 */
package ru.midavel.ui.list.chat.messages.parts;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class MessageIncomingBottomPartViewHolder_ViewBinding implements Unbinder {
  private MessageIncomingBottomPartViewHolder target;

  public MessageIncomingBottomPartViewHolder_ViewBinding(MessageIncomingBottomPartViewHolder target,
      View source) {
    this.target = target;

    // All three lookups are required; a missing id or wrong view class aborts the constructor with
    // an exception naming the field.
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_message_incoming_bottom_part_name, "field 'name'", TextView.class);
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_message_incoming_bottom_part_time, "field 'time'", TextView.class);
    target.avatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_message_incoming_bottom_part_avatar, "field 'avatar'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    MessageIncomingBottomPartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the views after unbind.
    target.name = null;
    target.time = null;
    target.avatar = null;
  }
}
