/*
 * Describes a loading placeholder row. Each ShimmerType fixes a span count and a height in dp, and
 * the adapter turns that height into pixels for the shared shimmer layout.
 */
package ru.midavel.ui.company.dashboard

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem

class CompanyDashboardShimmerItem(val type: ShimmerType) : AdapterItem() {

    enum class ShimmerType(val spanCount: Int, val heightDp: Float) {
        DIRECTORY(spanCount = 1, heightDp = 160f),
        WIDE(spanCount = 2, heightDp = 180f),
        FAST_ACTION(spanCount = 1, heightDp = 80f)
    }

    override fun getViewType(): Int = R.layout.item_shimmer_rectangle
}
