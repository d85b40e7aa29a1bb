package ru.midavel.presentation.projects;

import java.util.List;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * Each FiltersView call goes to a.b, then to every view in b, then to a.a. With b null or empty no
 * view is called and a.a is skipped.
 */
public class ProjectScreenEventNotifier extends a_2<FiltersView>
    implements FiltersView {

  @Override
  public void setFiltersEnabled(final boolean enabled) {
    ToggleCreateProjectButtonEvent event = new ToggleCreateProjectButtonEvent(enabled);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (FiltersView view : this.b) {
        view.setFiltersEnabled(enabled);
      }
      a.a(event);
    }
  }

  @Override
  public void showFilters(final List<? extends AdapterItem> filters) {
    // The filter list is stored by reference, not copied.
    ShowProjectsEvent event = new ShowProjectsEvent(filters);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (FiltersView view : this.b) {
        view.showFilters(filters);
      }
      a.a(event);
    }
  }

  @Override
  public void setFilterVisible(final boolean show) {
    // The flag is stored as "animating" but passed back unchanged to setFilterVisible.
    ToggleReloadButtonAnimationEvent event = new ToggleReloadButtonAnimationEvent(show);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (FiltersView view : this.b) {
        view.setFilterVisible(show);
      }
      a.a(event);
    }
  }

  @Override
  public void clearFilters() {
    ShowErrorReloadingDataEvent event = new ShowErrorReloadingDataEvent();
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (FiltersView view : this.b) {
        view.clearFilters();
      }
      a.a(event);
    }
  }

  public class ToggleCreateProjectButtonEvent extends b_2<FiltersView> {
    public final boolean enabled;

    ToggleCreateProjectButtonEvent(final boolean enabled) {
      super("toggleCreateProjectButton", c.d.a.l.d.a_2.class);
      this.enabled = enabled;
    }

    @Override
    public void a(FiltersView view) {
      view.setFiltersEnabled(enabled);
    }
  }

  public class ShowErrorReloadingDataEvent extends b_2<FiltersView> {
    ShowErrorReloadingDataEvent() {
      super("showErrorReloadingData", c.d.a.l.d.c_2.class);
    }

    @Override
    public void a(FiltersView view) {
      view.clearFilters();
    }
  }

  public class ToggleReloadButtonAnimationEvent extends b_2<FiltersView> {
    public final boolean animating;

    ToggleReloadButtonAnimationEvent(final boolean animating) {
      super("toggleReloadButtonAnimation", c.d.a.l.d.a_2.class);
      this.animating = animating;
    }

    @Override
    public void a(FiltersView view) {
      view.setFilterVisible(animating);
    }
  }

  /**
   * Uses the same "showProjects" tag and c.d.a.l.d.a_2 class as the event of this name in
   * ProjectListEventNotifier, but repeats showFilters on a FiltersView.
   */
  public class ShowProjectsEvent extends b_2<FiltersView> {
    public final List<? extends AdapterItem> projects;

    ShowProjectsEvent(final List<? extends AdapterItem> projects) {
      super("showProjects", c.d.a.l.d.a_2.class);
      this.projects = projects;
    }

    @Override
    public void a(FiltersView view) {
      view.showFilters(projects);
    }
  }
}
