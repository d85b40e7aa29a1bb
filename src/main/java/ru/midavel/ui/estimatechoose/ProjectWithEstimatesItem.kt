package ru.midavel.ui.estimatechoose

import ru.midavel.R
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.estimatechoose.parts.EstimatePartItem
import ru.midavel.ui.estimatechoose.parts.ProjectInfoPartItem

/**
 * One outer row: a project header plus its estimates, shown as a nested list.
 */
class ProjectWithEstimatesItem(
    val projectItem: ProjectInfoPartItem,
    val estimateItems: List<EstimatePartItem>
) : AdapterItem() {

    override val viewType: Int
        get() = R.layout.item_project_with_estimates

    companion object
}
