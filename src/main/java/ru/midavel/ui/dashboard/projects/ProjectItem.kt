/*
 * Grid entry for one project. Its item id is not unique: it carries the tile size, 1 for big and 0
 * for small, which the grid's span lookup reads.
 */
package ru.midavel.ui.dashboard.projects

import ru.midavel.R
import ru.midavel.project.Project
import ru.midavel.ui.adapter.AdapterItem

class ProjectItem(
    val project: Project,
    private val isBig: Boolean
) : AdapterItem() {
    companion object;

    override fun getItemId(): Long = (if (isBig) ProjectSize.BIG else ProjectSize.SMALL).value

    override fun getViewType(): Int = R.layout.item_dashboard_project_list_item
}
