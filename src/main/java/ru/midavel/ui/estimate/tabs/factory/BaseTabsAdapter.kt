/*
 * Pager adapter base for estimate table tabs that adds a lookup from page position to table type.
 */
package ru.midavel.ui.estimate.tabs.factory

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.support.RouterPagerAdapter
import ru.midavel.estimate.table.EstimateTableType

abstract class BaseTabsAdapter(
    host: Controller
) : RouterPagerAdapter(host) {
    abstract fun getTabType(position: Int): EstimateTableType
}
