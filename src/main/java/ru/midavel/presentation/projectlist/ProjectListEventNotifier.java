/*
 * Keeps the latest order list for OrdersView in Moxy view state and forwards showOrders to every
 * attached view; ShowProjectsEvent holds the list so that apply can hand it to a view that
 * attaches later.
 */
package ru.midavel.presentation.projectlist;

import java.util.List;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import ru.midavel.ui.adapter.AdapterItem;

public class ProjectListEventNotifier extends MvpViewState<OrdersView>
    implements OrdersView {

  @Override
  public void showOrders(final List<? extends AdapterItem> orders) {
    ShowProjectsEvent event = new ShowProjectsEvent(orders);
    mViewCommands.beforeApply(event);
    if (this.mViews != null && !this.mViews.isEmpty()) {
    for (OrdersView view : this.mViews) {
        view.showOrders(orders);
      }
      mViewCommands.afterApply(event);
    }
  }

  public class ShowProjectsEvent extends ViewCommand<OrdersView> {
    public final List<? extends AdapterItem> projects;

    ShowProjectsEvent(final List<? extends AdapterItem> projects) {
      // AddToEndSingleStrategy keeps one pending command of this kind, so a reattaching view
      // receives only the most recent list.
      super("showProjects", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
      this.projects = projects;
    }

    @Override
    public void apply(OrdersView view) {
      view.showOrders(projects);
    }
  }
}
