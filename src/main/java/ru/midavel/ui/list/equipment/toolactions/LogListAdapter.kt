/*
 * Shows a tool's log as a list that mixes log entries with progress, retry and show-more marker
 * rows, diffed by LogDiffCallback. The caller supplies handlers for photo taps, show-more and
 * retry, and the last two do nothing by default.
 */
package ru.midavel.ui.list.equipment.toolactions

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.R
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem

class LogListAdapter(
    private val onPhotosClickListener: (List<String>) -> Unit,
    private val onShowMoreClickListener: () -> Unit = {},
    private val onRetryClickListener: () -> Unit = {}
) : ListAdapter<AdapterItem, RecyclerView.ViewHolder>(LogDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each layout id is also the view type, so the matching holder is built from the
            // inflated layout, and an unknown type throws.
            R.layout.item_tool_log -> LogViewHolder(parent.inflateView(viewType), onPhotosClickListener)
            R.layout.item_tool_log_progress -> ProgressViewHolder(parent.inflateView(viewType))
            R.layout.item_tool_log_retry -> RetryViewHolder(parent.inflateView(viewType), onRetryClickListener)
            R.layout.item_tool_log_show_more -> ShowMoreViewHolder(parent.inflateView(viewType), onShowMoreClickListener)
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun getItemViewType(position: Int) = getItem(position).viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only log rows carry data, while the marker holders wire their clicks when built and have
        // nothing to bind.
        when (holder) {
            is LogViewHolder -> holder.bind(getItem(position) as ToolLogItem)
        }
    }
}
