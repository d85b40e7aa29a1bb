/*
 * Sends each NotesView call to every attached view and records it as a Moxy ViewCommand, so the
 * call can be replayed to views that attach later. Each method builds its matching command and
 * passes it to mViewCommands.beforeApply. If no views are attached it returns at that point;
 * otherwise it forwards the call to each view and then calls afterApply. The "spinner" commands
 * use ReplaceCommandReducer, the "progress" commands use RemoveCommandReducer, and the two message
 * commands run once.
 */
package ru.midavel.status;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import ru.midavel.store.commands.RemoveCommandReducer;
import ru.midavel.store.commands.ReplaceCommandReducer;
import ru.midavel.ui.inclusion.PositionedList;
import ru.midavel.ui.inclusion.SpinnerItem;

/**
 * Serves as both the view-state holder and a NotesView, so a presenter can call it like a view;
 * mViews and mViewCommands are inherited from MvpViewState.
 */
public class StatusNotifier extends MvpViewState<NotesView> implements NotesView {
  @Override
  public void clearNotes() {
    ShowSpinnerCommand command = new ShowSpinnerCommand();
    // The command is recorded before the attached-view check, so a call made while no view is
    // attached is kept for later replay.
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.clearNotes();
    }
    // afterApply is reached only after every attached view has received the call, so a one-shot
    // message stays stored when no view was attached.
    mViewCommands.afterApply(command);
  }

  @Override
  public void showNoteTitle(String message) {
    SuccessMessageCommand command = new SuccessMessageCommand(message);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.showNoteTitle(message);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showNotes(PositionedList<SpinnerItem> adapter) {
    // The command keeps the adapter reference and passes it unchanged to any view it is replayed
    // to.
    ShowSpinnerWithProviderCommand command = new ShowSpinnerWithProviderCommand(adapter);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.showNotes(adapter);
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showNotesEmpty() {
    HideProgressCommand command = new HideProgressCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.showNotesEmpty();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void hideNotesEmpty() {
    // hideNotesEmpty is recorded as a ShowProgressCommand and showNotesEmpty as a
    // HideProgressCommand; both use the "progress" tag, and each apply calls the same method it
    // was recorded for.
    ShowProgressCommand command = new ShowProgressCommand();
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.hideNotesEmpty();
    }
    mViewCommands.afterApply(command);
  }

  @Override
  public void showNote(String errorText) {
    ErrorMessageCommand command = new ErrorMessageCommand(errorText);
    mViewCommands.beforeApply(command);
    if (mViews == null || mViews.isEmpty()) return;

    for (NotesView view : mViews) {
      view.showNote(errorText);
    }
    mViewCommands.afterApply(command);
  }

  public class ErrorMessageCommand extends ViewCommand<NotesView> {
    public final String message;

    ErrorMessageCommand(String message) {
      // With OneExecutionStateStrategy, Moxy drops the error text once it has been applied, so it
      // is not shown again when a view reattaches.
      super("showErrorMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(NotesView view) {
      view.showNote(message);
    }
  }

  public class SuccessMessageCommand extends ViewCommand<NotesView> {
    public final String message;

    SuccessMessageCommand(String message) {
      super("showSuccessfullyMessage", OneExecutionStateStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(NotesView view) {
      view.showNoteTitle(message);
    }
  }

  public class ShowSpinnerWithProviderCommand extends ViewCommand<NotesView> {
    public final PositionedList<SpinnerItem> provider;

    ShowSpinnerWithProviderCommand(PositionedList<SpinnerItem> adapter) {
      // Uses the same "spinner" tag as ShowSpinnerCommand, so ReplaceCommandReducer handles
      // showNotes and clearNotes under one tag.
      super("spinner", ReplaceCommandReducer.class);
      this.provider = adapter;
    }

    @Override
    public void apply(NotesView view) {
      view.showNotes(provider);
    }
  }

  public class ShowProgressCommand extends ViewCommand<NotesView> {
    ShowProgressCommand() {
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void apply(NotesView view) {
      view.hideNotesEmpty();
    }
  }

  public class HideProgressCommand extends ViewCommand<NotesView> {
    HideProgressCommand() {
      super("progress", RemoveCommandReducer.class);
    }

    @Override
    public void apply(NotesView view) {
      view.showNotesEmpty();
    }
  }

  public class ShowSpinnerCommand extends ViewCommand<NotesView> {
    ShowSpinnerCommand() {
      super("spinner", ReplaceCommandReducer.class);
    }

    @Override
    public void apply(NotesView view) {
      view.clearNotes();
    }
  }
}
