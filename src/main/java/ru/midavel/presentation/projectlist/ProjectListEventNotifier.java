package ru.midavel.presentation.projectlist;

import java.util.List;

import c.d.a.l.a_2;
import c.d.a.l.b_2;
import ru.midavel.ui.adapter.AdapterItem;

/**
 * showOrders goes to a.b first, then to every view in b, then to a.a, which is skipped when b is
 * null or empty.
 */
public class ProjectListEventNotifier extends a_2<OrdersView>
    implements OrdersView {

  @Override
  public void showOrders(final List<? extends AdapterItem> orders) {
    ShowProjectsEvent event = new ShowProjectsEvent(orders);
    a.b(event);
    if (this.b != null && !this.b.isEmpty()) {
    for (OrdersView view : this.b) {
        view.showOrders(orders);
      }
      a.a(event);
    }
  }

  public class ShowProjectsEvent extends b_2<OrdersView> {
    public final List<? extends AdapterItem> projects;

    ShowProjectsEvent(final List<? extends AdapterItem> projects) {
      super("showProjects", c.d.a.l.d.a_2.class);
      // The list is stored by reference, so later changes to it are seen when a(view) repeats
      // showOrders.
      this.projects = projects;
    }

    @Override
    public void a(OrdersView view) {
      view.showOrders(projects);
    }
  }
}
