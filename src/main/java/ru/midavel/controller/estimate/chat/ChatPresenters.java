/*
 * Gives Moxy one descriptor for ChatController, which constructs a ChatPresenter on request and
 * writes it into the controller's presenter field.
 */
package ru.midavel.controller.estimate.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

import ru.midavel.chat.attachments2.ChatPresenter;

public class ChatPresenters extends PresenterBinder<ChatController> {
  @Override
  public List<PresenterField<ChatController>> getPresenterFields() {
    final List<PresenterField<ChatController>> bindings = new ArrayList<>(1);
    bindings.add(new ChatPresenterBinding());
    return bindings;
  }


  public class ChatPresenterBinding extends
          PresenterField<ChatController> {

    public ChatPresenterBinding() {
      // The LOCAL type and the tag "presenter" are the keys the library stores this instance
      // under, and null leaves the presenter id unset.
      super("presenter", PresenterType.LOCAL, null, ChatPresenter.class);
    }

    @Override
    public void bind(ChatController target, MvpPresenter presenter) {
      // Assigns the instance the library chose for this controller, replacing any earlier value.
      target.presenter = (ChatPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ChatController target) {
      return new ChatPresenter();
    }
  }
}
