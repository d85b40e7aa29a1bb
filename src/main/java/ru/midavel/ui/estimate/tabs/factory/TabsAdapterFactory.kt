package ru.midavel.ui.estimate.tabs.factory

import c.e.a.Controller

/**
 * Builds the tabs adapter for a host controller, so callers can choose a tab set without naming a
 * concrete class.
 */
interface TabsAdapterFactory {
    fun createAdapter(host: Controller): BaseTabsAdapter
}
