/*
 * Wraps one Project as a list entry shown with the item_project layout.
 */
package ru.midavel.ui.list.project_list

import ru.midavel.R
import ru.midavel.project.Project
import ru.midavel.ui.adapter.AdapterItem

class ProjectItem(val project: Project): AdapterItem() {
    override fun getViewType(): Int =
        R.layout.item_project

    companion object {}
}
