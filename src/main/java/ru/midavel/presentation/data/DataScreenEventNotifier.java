/*
 * Records every ProfileView call as a replayable Moxy command and forwards it to each attached
 * view. Each of the four interface methods wraps its argument in its own nested ViewCommand and
 * registers it with mViewCommands through beforeApply. It then calls the same method on every
 * attached view and reports completion with afterApply. Because the nested commands keep the
 * arguments, apply can repeat the call later on a view that attaches after the event.
 */
package ru.midavel.presentation.data;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;

public class DataScreenEventNotifier extends MvpViewState<ProfileView>
    implements ProfileView {

  @Override
  public void setName(final String name) {
    ShowDataEvent event = new ShowDataEvent(name);
    // The command is registered before the view check, so with no view attached it still stays in
    // mViewCommands, and its apply later replays setName on a view that attaches; afterApply runs
    // only when at least one view got the call directly.
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (ProfileView view : this.mViews) {
        view.setName(name);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void setEmail(final String email) {
    ShowErrorDialogWithRetryEvent event = new ShowErrorDialogWithRetryEvent(email);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (ProfileView view : this.mViews) {
        view.setEmail(email);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void showSaved() {
    ShowProgressEvent event = new ShowProgressEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (ProfileView view : this.mViews) {
        view.showSaved();
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void hideSaved() {
    HideProgressEvent event = new HideProgressEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (ProfileView view : this.mViews) {
        view.hideSaved();
      }
      mViewCommands.afterApply(event);
    }
  }

  public class ShowDataEvent extends ViewCommand<ProfileView> {
    public final String data;

    ShowDataEvent(final String data) {
      // AddToEndStrategy appends every call, so several setName commands can queue up instead of
      // one replacing another.
      super("showData", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
      this.data = data;
    }

    @Override
    public void apply(ProfileView view) {
      view.setName(data);
    }
  }

  public class ShowProgressEvent extends ViewCommand<ProfileView> {
    ShowProgressEvent() {
      // ShowProgressEvent and HideProgressEvent share the "progress" tag but pass different
      // classes, RemoveCommandReducer here and ReplaceCommandReducer in HideProgressEvent.
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void apply(ProfileView view) {
      view.showSaved();
    }
  }

  public class HideProgressEvent extends ViewCommand<ProfileView> {
    HideProgressEvent() {
      super("progress", ReplaceCommandReducer.class);
    }

    @Override
    public void apply(ProfileView view) {
      view.hideSaved();
    }
  }

  public class ShowErrorDialogWithRetryEvent extends ViewCommand<ProfileView> {
    public final String message;

    ShowErrorDialogWithRetryEvent(final String message) {
      // OneExecutionStateStrategy drops the command once it has been applied, so setEmail reaches
      // each attached view once and is not replayed on reattach.
      super("showErrorDialogWithRetryButton", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(ProfileView view) {
      view.setEmail(message);
    }
  }
}
