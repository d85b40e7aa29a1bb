package ru.midavel.ui.estimate.tabs.factory;

import c.e.a.c_2;
import ru.midavel.ui.estimate.tabs.PurchaseTabsAdapter;

public class DefaultViewFactory implements TabsAdapterFactory {

  /**
   * Always returns a new PurchaseTabsAdapter built on the given controller.
   */
  @Override public BaseTabsAdapter createAdapter(c_2 controller) {
    return new PurchaseTabsAdapter(controller);
  }
}
