/*
 * Tells the dashboard ListAdapter how to diff two lists. First, areItemsTheSame decides whether
 * two rows are the same slot. Then, for those pairs, areContentsTheSame decides whether a rebind
 * is needed. Row kinds that occur once per list are treated as the same slot whenever both sides
 * have that kind. Rows of different classes never match.
 */
package ru.midavel.ui.company.dashboard

import androidx.recyclerview.widget.DiffUtil
import ru.midavel.dashboard.model.company.DirectoriesPreview
import ru.midavel.dashboard.model.company.ProjectListInfo
import ru.midavel.format.ListEqualityChecker
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.space.model.SpaceItem
import ru.midavel.ui.dashboard.projects.ProjectListItem

object DashboardDiffCallback : DiffUtil.ItemCallback<AdapterItem>() {

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. A false result here leads
     * to a rebind of that row.
     */
    override fun areContentsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is DirectoriesItem && newItem is DirectoriesItem -> {
                areDirectoryItemsSame(oldItem, newItem)
            }
            oldItem is CompanyFinanceInfoItem && newItem is CompanyFinanceInfoItem -> {
                areFinanceItemsSame(oldItem, newItem)
            }
            oldItem is ProjectListItem && newItem is ProjectListItem -> {
                areProjectListItemsSame(oldItem, newItem)
            }
            // Fast action, support and space rows never request a rebind. For space rows, identity
            // already requires equal heights.
            oldItem is FastActionItem && newItem is FastActionItem -> true
            oldItem is SupportItem && newItem is SupportItem -> true
            oldItem is SpaceItem && newItem is SpaceItem -> true
            oldItem is EquipmentItem && newItem is EquipmentItem -> {
                // An equipment row rebinds when its count or its click action differs.
                oldItem.count == newItem.count && oldItem.clickAction == newItem.clickAction
            }
            else -> false
        }
    }

    /**
     * A false result makes DiffUtil treat the rows as a removal plus an insertion rather than a
     * change.
     */
    override fun areItemsTheSame(oldItem: AdapterItem, newItem: AdapterItem): Boolean {
        return when {
            oldItem is DirectoriesItem && newItem is DirectoriesItem -> {
                hasSameDirectoryKind(oldItem, newItem)
            }
            oldItem is FastActionItem && newItem is FastActionItem -> {
                // Fast actions are keyed by their action, so two rows with equal actions in one
                // list would match the same old row.
                oldItem.fastAction == newItem.fastAction
            }
            oldItem is CompanyFinanceInfoItem && newItem is CompanyFinanceInfoItem -> {
                true
            }
            oldItem is ProjectListItem && newItem is ProjectListItem -> {
                true
            }
            oldItem is SupportItem && newItem is SupportItem -> {
                true
            }
            oldItem is SpaceItem && newItem is SpaceItem -> {
                // A space row whose height changes counts as a new row, not a changed one.
                oldItem.getHeight() == newItem.getHeight()
            }
            oldItem is EquipmentItem && newItem is EquipmentItem -> {
                true
            }
            else -> false
        }
    }

    /**
     * Both previews must be the same kind. Global directories compare title and colour, while
     * company directories compare only title. elementsMatch gets a fixed count of 4 here, whereas
     * the finance and project checks pass the larger list size.
     */
    private fun areDirectoryItemsSame(oldItem: DirectoriesItem, newItem: DirectoriesItem): Boolean {
        val oldDirs = oldItem.directories
        val newDirs = newItem.directories
        return when {
            oldDirs is DirectoriesPreview.GlobalDirectories
                && newDirs is DirectoriesPreview.GlobalDirectories -> {
                ListEqualityChecker.elementsMatch(
                    first = oldDirs.directories,
                    second = newDirs.directories,
                    numberOfItems = 4
                ) { old, new -> old.title == new.title && old.colorInt == new.colorInt }
            }
            oldDirs is DirectoriesPreview.CompanyDirectories
                && newDirs is DirectoriesPreview.CompanyDirectories -> {
                ListEqualityChecker.elementsMatch(
                    first = oldDirs.directories,
                    second = newDirs.directories,
                    numberOfItems = 4
                ) { old, new -> old.title == new.title }
            }
            else -> false
        }
    }

    /**
     * Switching between global and company directories makes the row a different item, so it is
     * replaced instead of rebound.
     */
    private fun hasSameDirectoryKind(oldItem: DirectoriesItem, newItem: DirectoriesItem): Boolean {
        val oldDirs = oldItem.directories
        val newDirs = newItem.directories
        return (oldDirs is DirectoriesPreview.GlobalDirectories && newDirs is DirectoriesPreview.GlobalDirectories)
            || (oldDirs is DirectoriesPreview.CompanyDirectories && newDirs is DirectoriesPreview.CompanyDirectories)
    }

    private fun areFinanceItemsSame(
        oldItem: CompanyFinanceInfoItem,
        newItem: CompanyFinanceInfoItem
    ): Boolean {
        // activeCompany and dashboardTypes are compared with equals, so a null list matches only
        // null. Companies are matched by id and title, using the larger of the two sizes. For
        // example, 3 old and 5 new companies give a count of 5.
        return (oldItem.activeCompany == newItem.activeCompany &&
            oldItem.dashboardTypes == newItem.dashboardTypes &&
            ListEqualityChecker.elementsMatch(
                first = oldItem.companies,
                second = newItem.companies,
                numberOfItems = oldItem.companies.size.coerceAtLeast(newItem.companies.size)
            ) { old, new -> old.companyId == new.companyId && old.title == new.title })
    }

    /**
     * The page info must match in both kind and fields before the projects are looked at. For
     * example, PageRange 1 to 2 against PageRange 1 to 3 returns false at once.
     */
    private fun areProjectListItemsSame(oldItem: ProjectListItem, newItem: ProjectListItem): Boolean {
        val oldInfo = oldItem.projectListInfo
        val newInfo = newItem.projectListInfo

        val infoMatch = when {
            oldInfo is ProjectListInfo.PageRange && newInfo is ProjectListInfo.PageRange ->
                oldInfo.to == newInfo.to && oldInfo.from == newInfo.from
            oldInfo is ProjectListInfo.SinglePage && newInfo is ProjectListInfo.SinglePage ->
                oldInfo.page == newInfo.page
            oldInfo is ProjectListInfo.EmptyProjectList && newInfo is ProjectListInfo.EmptyProjectList ->
                true
            else -> false
        }

        // Returns early so that a changed page or empty state skips the list comparison.
        if (!infoMatch) return false

        // Projects are matched by name, address and id only. Changes to other project fields do
        // not trigger a rebind.
        return ListEqualityChecker.elementsMatch(
            first = oldItem.projects,
            second = newItem.projects,
            numberOfItems = oldItem.projects.size.coerceAtLeast(newItem.projects.size)
        ) { old, new -> old.project.name == new.project.name && old.project.address == new.project.address && old.project.id == new.project.id }
    }
}
