/*
 * Connects an IncomingMessageViewHolder to its layout by finding its nested RecyclerView by id in
 * the constructor and nulling that field in unbind.
 */
package ru.midavel.ui.list.chat.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class IncomingMessageViewHolder_ViewBinding implements Unbinder {
  private IncomingMessageViewHolder target;

  public IncomingMessageViewHolder_ViewBinding(IncomingMessageViewHolder target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_incoming_message_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IncomingMessageViewHolder target = this.target;
    // A second unbind throws, since the first clears target before releasing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
