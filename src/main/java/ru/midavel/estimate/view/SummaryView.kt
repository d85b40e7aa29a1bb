/*
 * A base view contract for a summary. It shows a BigDecimal total between BigDecimal minimum and
 * maximum bounds, a ResourceKind summary, adapter choices, and placeholder and error text. It also
 * sets submit, expanded, checked, highlighted and active flags.
 */
package ru.midavel.estimate.view

import java.math.BigDecimal
import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.ResourceKind
import ru.midavel.ui.adapter.AdapterItem

interface SummaryView : BaseView {
    fun setTotal(total: BigDecimal)

    /**
     * Title text and its visibility flag arrive together in one call.
     */
    fun setTitleVisible(title: String, show: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    fun showSummary(summary: ResourceKind)

    /**
     * The bounds use BigDecimal, the same type as setTotal.
     */
    fun setMinimum(min: BigDecimal)

    fun setMaximum(max: BigDecimal)

    fun showChoices2(items: List<AdapterItem>)

    fun setPlaceholder(placeholder: String)

    fun setError(error: String)

    fun setExpanded(value: Boolean)

    fun setChecked(value: Boolean)

    fun setHighlighted(value: Boolean)

    fun setActive(value: Boolean)
}
