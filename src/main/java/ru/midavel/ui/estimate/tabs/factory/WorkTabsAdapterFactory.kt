/*
 * Creates a new WorkTabsAdapter for the host it receives on each call.
 */
package ru.midavel.ui.estimate.tabs.factory

import com.bluelinelabs.conductor.Controller
import ru.midavel.ui.estimate.tabs.WorkTabsAdapter

class WorkTabsAdapterFactory : TabsAdapterFactory {

    override fun createAdapter(host: Controller): BaseTabsAdapter = WorkTabsAdapter(host)
}
