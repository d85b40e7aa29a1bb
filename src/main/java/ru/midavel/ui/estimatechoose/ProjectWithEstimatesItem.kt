/*
 * Groups one project header with the estimates shown under it as a single outer row.
 */
package ru.midavel.ui.estimatechoose

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimatechoose.parts.EstimatePartItem
import ru.midavel.ui.estimatechoose.parts.ProjectInfoPartItem

class ProjectWithEstimatesItem(
    val project: ProjectInfoPartItem,
    val estimates: List<EstimatePartItem>
) : AdapterItem() {
    /**
     * Both getters return the constructor's references unchanged, and the identity checks in
     * ProjectWithEstimatesDiffCallback compare exactly these.
     */
    val projectItem: ProjectInfoPartItem get() = project

    val estimateItems: List<EstimatePartItem> get() = estimates

    override fun getViewType(): Int
        = R.layout.item_project_with_estimates

    companion object
}
