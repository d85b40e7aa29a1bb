/*
 * Dashboard row holding the project-list summary and its tiles. Its item id is the BIG value only
 * for a SinglePage summary; PageRange and EmptyProjectList both give SMALL, so ids repeat across
 * rows.
 */
package ru.midavel.ui.dashboard.projects

import ru.midavel.R
import ru.midavel.dashboard.model.company.ProjectListInfo
import ru.midavel.ui.adapter.AdapterItem

class ProjectListItem(
    val projectListInfo: ProjectListInfo,
    val projects: List<ProjectItem> = emptyList()
) : AdapterItem() {
    companion object;

    override fun getItemId(): Long =
        (if (this.projectListInfo is ProjectListInfo.SinglePage)
            ProjectSize.BIG
        else ProjectSize.SMALL).value

    override fun getViewType(): Int = R.layout.item_dashboard_project_list
}
