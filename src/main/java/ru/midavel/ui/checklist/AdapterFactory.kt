/*
 * Declares how a section pager adapter is built from adapter settings.
 */
package ru.midavel.ui.checklist

interface AdapterFactory {
    fun createAdapter(
        adapterInfo: AdapterInfo,
    ): SectionPagerAdapter
}
