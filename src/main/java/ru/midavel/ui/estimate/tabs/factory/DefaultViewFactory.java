/*
 * Factory that returns a PurchaseTabsAdapter tied to the given Conductor controller.
 */
package ru.midavel.ui.estimate.tabs.factory;

import com.bluelinelabs.conductor.Controller;
import ru.midavel.ui.estimate.tabs.PurchaseTabsAdapter;

public class DefaultViewFactory implements TabsAdapterFactory {

  @Override public BaseTabsAdapter createAdapter(Controller controller) {
    return new PurchaseTabsAdapter(controller);
  }
}
