/*
 * Forwards selected tabs to a lambda. Null tabs are dropped, and unselect and reselect events are
 * ignored.
 */
package ru.midavel.ui.helpers

import com.google.android.material.tabs.TabLayout.BaseOnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

class SelectionListener(private val listener: (item: Tab) -> Unit) : BaseOnTabSelectedListener<Tab> {
    override fun onTabSelected(item: Tab?) {
        item?.let(listener)
    }

    override fun onTabUnselected(item: Tab?) {}

    override fun onTabReselected(item: Tab?) {}

}
