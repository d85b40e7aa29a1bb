package ru.midavel.presentation.data;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

/**
 * Each ProfileView call goes to a.b first, then to every view in b, then to a.a only when b holds
 * at least one view.
 */
public class DataScreenEventNotifier extends a_2<ProfileView>
    implements ProfileView {

  @Override
  public void setName(final String name) {
    ShowDataEvent event = new ShowDataEvent(name);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (ProfileView view : this.b) {
        view.setName(name);
      }
      a.a(event);
    }
  }

  @Override
  public void setEmail(final String email) {
    // The email is carried in a field named message and passed unchanged to setEmail.
    ShowErrorDialogWithRetryEvent event = new ShowErrorDialogWithRetryEvent(email);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (ProfileView view : this.b) {
        view.setEmail(email);
      }
      a.a(event);
    }
  }

  @Override
  public void showSaved() {
    ShowProgressEvent event = new ShowProgressEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (ProfileView view : this.b) {
        view.showSaved();
      }
      a.a(event);
    }
  }

  @Override
  public void hideSaved() {
    HideProgressEvent event = new HideProgressEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (ProfileView view : this.b) {
        view.hideSaved();
      }
      a.a(event);
    }
  }

  public class ShowDataEvent extends b_2<ProfileView> {
    public final String data;

    ShowDataEvent(final String data) {
      super("showData", c.d.a.l.d.b_2.class);
      this.data = data;
    }

    @Override
    public void a(ProfileView view) {
      view.setName(data);
    }
  }

  public class ShowProgressEvent extends b_2<ProfileView> {
    /**
     * showSaved and hideSaved share the "progress" tag, paired with RemoveCommandReducer and
     * ReplaceCommandReducer respectively. Changing one tag alone separates the pair.
     */
    ShowProgressEvent() {
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void a(ProfileView view) {
      view.showSaved();
    }
  }

  public class HideProgressEvent extends b_2<ProfileView> {
    HideProgressEvent() {
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void a(ProfileView view) {
      view.hideSaved();
    }
  }

  public class ShowErrorDialogWithRetryEvent extends b_2<ProfileView> {
    public final String message;

    ShowErrorDialogWithRetryEvent(final String message) {
      super("showErrorDialogWithRetryButton", c.d.a.l.d.c_2.class);
      this.message = message;
    }

    @Override
    public void a(ProfileView view) {
      view.setEmail(message);
    }
  }
}
