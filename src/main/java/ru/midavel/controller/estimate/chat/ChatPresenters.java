package ru.midavel.controller.estimate.chat;

import app.registry.d_2;
import app.registry.g_2;
import c.d.a.k.a_2;
import c.d.a.k.b_2;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.chat.attachments2.ChatPresenter;

/**
 * Supplies one binding for ChatController under the key "presenter".
 */
public class ChatPresenters extends g_2<ChatController> {
  @Override
  public List<a_2<ChatController>> a() {
    final List<a_2<ChatController>> bindings = new ArrayList<>(1);
    bindings.add(new ChatPresenterBinding());
    return bindings;
  }


  public class ChatPresenterBinding extends
          a_2<ChatController> {

    public ChatPresenterBinding() {
      super("presenter", b_2.LOCAL, null, ChatPresenter.class);
    }

    @Override
    public void a(ChatController target, d_2 presenter) {
      // Throws ClassCastException unless presenter is a ChatPresenter.
      target.presenter = (ChatPresenter) presenter;
    }

    @Override
    public d_2<?> b(ChatController target) {
      // Creates a new instance on each call.
      return new ChatPresenter();
    }
  }
}
