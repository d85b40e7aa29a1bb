/*
 * Builds a tab pager adapter bound to the host controller it is given.
 */
package ru.midavel.ui.estimate.tabs.factory

import com.bluelinelabs.conductor.Controller

interface TabsAdapterFactory {
    fun createAdapter(host: Controller): BaseTabsAdapter
}
