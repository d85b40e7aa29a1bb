/*
 * Binds CommentWidgetController's seven view fields with ButterKnife: the constructor looks up
 * each view in source by id and assigns it, and unbind nulls the same seven fields and drops the
 * held controller. The controller is used without an import, so it shares this package and its
 * fields need only package-private access.
 */
package ru.midavel.controller.estimate.widget.comment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.midavel.R;

public final class CommentWidgetController_ViewBinding implements Unbinder {
  private CommentWidgetController target;

  public CommentWidgetController_ViewBinding(CommentWidgetController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing under source and
    // casts to the given class; the quoted field name only feeds the error message.
    target.openChatButton = Utils.findRequiredViewAsType(source, R.id.open_chat, "field 'openChatButton'", AppCompatButton.class);
    // hasUnreadMessagesBudge, messageTitle and messageContainer come from findRequiredView, which
    // returns a plain View with no type check.
    target.hasUnreadMessagesBudge = Utils.findRequiredView(source, R.id.has_unread_messages_budge, "field 'hasUnreadMessagesBudge'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AppCompatImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.messageTime = Utils.findRequiredViewAsType(source, R.id.message_time, "field 'messageTime'", TextView.class);
    target.messageTitle = Utils.findRequiredView(source, R.id.message_title, "field 'messageTitle'");
    target.messageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'messageContainer'");
  }

  @Override
  public void unbind() {
    CommentWidgetController target = this.target;
    // A second unbind throws here, because target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openChatButton = null;
    target.hasUnreadMessagesBudge = null;
    target.avatar = null;
    target.message = null;
    target.messageTime = null;
    target.messageTitle = null;
    target.messageContainer = null;
  }
}
