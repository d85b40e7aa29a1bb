/*
 * Finds an OutcomingMessageViewHolder's nested RecyclerView by id when constructed, checking it is
 * a RecyclerView, and clears the reference on unbind.
 */
package ru.midavel.ui.list.chat.messages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import ru.midavel.R;

public final class OutcomingMessageViewHolder_ViewBinding implements Unbinder {
  private OutcomingMessageViewHolder target;

  public OutcomingMessageViewHolder_ViewBinding(OutcomingMessageViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a RecyclerView, naming the
    // field in the error.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.item_chat_outcoming_message_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OutcomingMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
