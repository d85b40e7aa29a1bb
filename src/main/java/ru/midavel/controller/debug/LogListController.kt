/*
 * Shows the stored log entries as a plain scrolling list. createView builds a white RecyclerView
 * in code, and onViewBound reads logStore.entries once and hands them to showLogs.
 */
package ru.midavel.controller.debug

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.ui2.LogMessage

class LogListController : BaseController() {

    companion object {
        fun create() = LogListController()
    }

    lateinit var recycler: RecyclerView

    // Logic

    override fun onViewBound(view: View) {
        super.onViewBound(view)

        showLogs(controllerComponent2.logStore.entries)
    }

    // View logic

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        // The view is built in code rather than inflated, and recycler is kept so that showLogs
        // can reach it.
        recycler = RecyclerView(container.context)
        recycler.setBackgroundColor(Color.WHITE)
        return recycler
    }

    private fun showLogs(list: List<LogMessage>) {
        val adapter = LogAdapter()
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        // An empty list leaves the new adapter empty. Otherwise the items are cleared first, so
        // the list replaces rather than appends, and then a full refresh is requested.
        if (list.isNotEmpty()) {
            val items = list.map { LogItem(it) }
            adapter.clearItems()
            adapter.addItems(items)
            adapter.notifyDataSetChanged()
        }
    }
}
