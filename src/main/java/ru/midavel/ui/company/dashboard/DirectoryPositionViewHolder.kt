/*
 * One directory row inflated from item_directory_position, showing a name and an optional count.
 * Passing null hides the count view; otherwise the number is shown as text.
 */
package ru.midavel.ui.company.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ru.midavel.R
import ru.midavel.mapping.inflateView

internal class DirectoryPositionViewHolder(parent: ViewGroup) {

    val itemView: View = parent.inflateView(R.layout.item_directory_position)

    private val nameView: TextView = itemView.findViewById(R.id.name)!!
    private val countView: TextView = itemView.findViewById(R.id.count)!!

    fun bind(name: String, count: Int?) {
        nameView.text = name
        countView.isVisible = count != null
        if (countView.isVisible) {
            countView.text = count?.toString()
        }
    }
}
