/*
 * View contract for a material section of a position screen. A presenter drives its loading,
 * empty, enabled and selected states and pushes name, code, unit, item and price data into it.
 */
package ru.midavel.position

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.table.TableDialogInfo
import ru.midavel.estimate.table3.WorkEstimateSubcontractorsPresenter
import ru.midavel.ui.subcontractor.item.SubcontractorItem
import ru.midavel.ui.table.dialog.DialogNavigator

interface MaterialsView : BaseView {

    fun showMaterialsLoading()

    fun showMaterialName(name: String)

    fun showMaterialCode(code: String)

    fun showMaterials(visible: Boolean)

    fun setMaterialsEnabled(enabled: Boolean)

    fun showMaterialsEmpty()

    fun setMaterialsSelected(selected: Boolean)

    fun showMaterial(materialUnit: TableDialogInfo)

    /**
     * The argument type is nested in WorkEstimateSubcontractorsPresenter, so this view depends on
     * that presenter class.
     */
    fun showMaterialUnit(editData: WorkEstimateSubcontractorsPresenter.WorkMainSubcontractorsEditData)

    /**
     * item may be null.
     */
    fun showMaterialItem(item: SubcontractorItem?)

    fun showMaterialDetails(name: String, code: String)

    fun showMaterialPrice(workPrice: DialogNavigator)
}
