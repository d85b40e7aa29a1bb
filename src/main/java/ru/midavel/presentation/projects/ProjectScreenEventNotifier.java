/*
 * Records FiltersView calls as replayable Moxy commands and forwards them to all attached views.
 * setFiltersEnabled, showFilters, setFilterVisible and clearFilters each build their own nested
 * command and register it with mViewCommands. Each then calls the same method on every attached
 * view and signals afterApply only if some view was present. The three commands that carry a value
 * keep it for a later apply. The argument-free command for clearFilters uses
 * OneExecutionStateStrategy, under which Moxy drops a command after it has been applied.
 */
package ru.midavel.presentation.projects;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.ui.adapter.AdapterItem;

public class ProjectScreenEventNotifier extends MvpViewState<FiltersView>
    implements FiltersView {

  @Override
  public void setFiltersEnabled(final boolean enabled) {
    ToggleCreateProjectButtonEvent event = new ToggleCreateProjectButtonEvent(enabled);
    // Registering before the view check means that with no view attached the command stays in
    // mViewCommands and is replayed later through apply, while afterApply is skipped.
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (FiltersView view : this.mViews) {
        view.setFiltersEnabled(enabled);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void showFilters(final List<? extends AdapterItem> filters) {
    ShowProjectsEvent event = new ShowProjectsEvent(filters);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (FiltersView view : this.mViews) {
        view.showFilters(filters);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void setFilterVisible(final boolean show) {
    ToggleReloadButtonAnimationEvent event = new ToggleReloadButtonAnimationEvent(show);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (FiltersView view : this.mViews) {
        view.setFilterVisible(show);
      }
      mViewCommands.afterApply(event);
    }
  }

  @Override
  public void clearFilters() {
    ShowErrorReloadingDataEvent event = new ShowErrorReloadingDataEvent();
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (FiltersView view : this.mViews) {
        view.clearFilters();
      }
      mViewCommands.afterApply(event);
    }
  }

  public class ToggleCreateProjectButtonEvent extends ViewCommand<FiltersView> {
    public final boolean enabled;

    ToggleCreateProjectButtonEvent(final boolean enabled) {
      // Under AddToEndSingleStrategy a new toggle supersedes the pending one, so a view attaching
      // later gets only the last value; for example, true and then false replays false.
      super("toggleCreateProjectButton", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
      this.enabled = enabled;
    }

    @Override
    public void apply(FiltersView view) {
      view.setFiltersEnabled(enabled);
    }
  }

  public class ShowErrorReloadingDataEvent extends ViewCommand<FiltersView> {
    ShowErrorReloadingDataEvent() {
      // Once applied, the command is removed, so a reattaching view does not run clearFilters
      // again; with no view attached, it waits for the next one.
      super("showErrorReloadingData", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(FiltersView view) {
      view.clearFilters();
    }
  }

  public class ToggleReloadButtonAnimationEvent extends ViewCommand<FiltersView> {
    public final boolean animating;

    ToggleReloadButtonAnimationEvent(final boolean animating) {
      super("toggleReloadButtonAnimation", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
      this.animating = animating;
    }

    @Override
    public void apply(FiltersView view) {
      // The stored value named animating is passed unchanged as the show flag of setFilterVisible.
      view.setFilterVisible(animating);
    }
  }

  public class ShowProjectsEvent extends ViewCommand<FiltersView> {
    public final List<? extends AdapterItem> projects;

    ShowProjectsEvent(final List<? extends AdapterItem> projects) {
      // This ShowProjectsEvent is a separate type from the one in ProjectListEventNotifier, bound
      // to FiltersView and replaying showFilters.
      super("showProjects", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
      this.projects = projects;
    }

    @Override
    public void apply(FiltersView view) {
      view.showFilters(projects);
    }
  }
}
