/*
 * Wraps a Project as the header row of a project's inner list, drawn with item_project_info_part.
 */
package ru.midavel.ui.estimatechoose.parts

import ru.midavel.R
import ru.midavel.project.Project
import ru.midavel.ui.adapter.AdapterItem

class ProjectInfoPartItem(
    val project: Project
) : AdapterItem() {

    override fun getViewType(): Int
        = R.layout.item_project_info_part

    companion object
}
