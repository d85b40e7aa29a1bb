/*
 * Shows the dashboard's project block: a clickable header, a project count, an optional estimates
 * count and a nested grid of project tiles. bind picks the state from the ProjectListInfo case.
 * PageRange shows both counts and the grid, SinglePage shows only the project count and the grid,
 * and EmptyProjectList shows the zero-projects title instead. The inner adapter is created once
 * per holder and gets a new list on each bind.
 */
package ru.midavel.ui.dashboard.projects

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.dashboard.model.company.ProjectListInfo
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.util2.setOnRippleClickListener

class ProjectListViewHolder(
    itemView: View,
    onProjectClickListener: (projectId: Long, projectName: String) -> Unit,
    private val onProjectListClickListener: () -> Unit
) : ItemViewHolder<ProjectListItem>(itemView) {
    private val titleButton = itemView.findViewById<View>(R.id.title_button)
    private val projectsCountView = itemView.findViewById<TextView>(R.id.projects_count)
    private val estimatesCountView = itemView.findViewById<TextView>(R.id.estimates_count)
    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.recycler_view)
    private val zeroProjectsTitle: View = itemView.findViewById(R.id.zero_projects_title)

    private val adapter =
        ProjectsAdapter(onProjectClickListener)

    init {
        titleButton.setOnRippleClickListener {
            onProjectListClickListener()
        }

        recyclerView.adapter = adapter

        // The grid has four columns, and tiles take one or two of them.
        val layoutManager = GridLayoutManager(context, 4)

        // Big project items span two of the four columns
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // adapter.getItemId returns the tile's ProjectSize value, so a list of big, small,
            // small fills 2 + 1 + 1 = 4 columns in one row.
            override fun getSpanSize(position: Int): Int =
                if (adapter.getItemId(position) == ProjectSize.BIG.value) 2 else 1
        }

        recyclerView.layoutManager = layoutManager
    }

    override fun initViews() {

    }

    /**
     * The grid is only hidden; its previous list stays in the adapter until the next bindCounts.
     */
    private fun showEmptyState() {
        recyclerView.isVisible = false

        estimatesCountView.isVisible = false

        zeroProjectsTitle.isVisible = true

        // The header shows the plain label instead of a count.
        projectsCountView.text = itemView.context.getString(R.string.company_dashboard_my_projects)
    }

    override fun bind(item: ProjectListItem) {
        when (val info = item.projectListInfo) {
            is ProjectListInfo.PageRange -> bindCounts(info.from, info.to, item.projects)
            is ProjectListInfo.SinglePage -> bindCounts(info.page, null, item.projects)
            is ProjectListInfo.EmptyProjectList -> showEmptyState()
        }
    }

    /**
     * Every visibility is set explicitly because a recycled holder may still be in the empty
     * state. For count 3, the projects_plural quantity form for 3 is chosen and 3 is passed as its
     * format argument.
     */
    private fun bindCounts(count: Int, estimatesCount: Int?, list: List<ProjectItem>) {
        recyclerView.isVisible = true

        estimatesCountView.isVisible = estimatesCount != null

        zeroProjectsTitle.isVisible = false

        projectsCountView.text = itemView.resources.getQuantityString(
            R.plurals.projects_plural,
            count,
            count
        )

        // With a null estimatesCount the view is hidden and its old text is left as it was.
        if (estimatesCount != null) {
            estimatesCountView.text = itemView.resources.getString(
                R.string.company_dashboard_in_work_suffix,
                itemView.resources.getQuantityString(
                    R.plurals.estimates_plural,
                    estimatesCount,
                    estimatesCount
                )
            )
        }

        // submitList diffs against the previous list using ProjectDiffCallback and updates only
        // the tiles that changed.
        adapter.submitList(list)
    }
}
