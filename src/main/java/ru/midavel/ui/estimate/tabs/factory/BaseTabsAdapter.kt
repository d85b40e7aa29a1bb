package ru.midavel.ui.estimate.tabs.factory

import c.e.a.Controller
import c.e.a.m.RouterPagerAdapter
import ru.midavel.estimate.table.EstimateTableType

abstract class BaseTabsAdapter(
    host: Controller
) : RouterPagerAdapter(host) {
    /**
     * Maps a page position to its table type. The subclasses here return UNKNOWN for positions out
     * of range.
     */
    abstract fun getTabType(position: Int): EstimateTableType
}
