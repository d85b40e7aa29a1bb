/*
 * View contract for an estimate screen, covering loading and empty states, data display via
 * UpdateInfo, save progress and an editable flag.
 */
package ru.midavel.view

import ru.midavel.controller.base.BaseView
import ru.midavel.data.UpdateInfo

interface EstimateView : BaseView {

    fun setLoading(loading: Boolean)

    fun showEstimate(updateInfo: UpdateInfo)

    fun showEmptyState()

    fun hideEmptyState()

    fun showSaving()

    fun showSaved()

    fun setEditable(editable: Boolean)
}
