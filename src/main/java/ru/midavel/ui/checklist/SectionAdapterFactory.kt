/*
 * Builds every section pager adapter as a WorkSubsectionPagerAdapter.
 */
package ru.midavel.ui.checklist

class SectionAdapterFactory : AdapterFactory {
    override fun createAdapter(
        adapterInfo: AdapterInfo,
    ): SectionPagerAdapter = WorkSubsectionPagerAdapter(
        adapterInfo,
    )
}
