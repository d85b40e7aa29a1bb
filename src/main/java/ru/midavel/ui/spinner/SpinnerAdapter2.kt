/*
 * Spinner adapter that holds DirectoryItem objects but shows only each header, and getItemAt
 * returns the full item for a position.
 */
package ru.midavel.ui.spinner

import android.content.Context
import android.widget.ArrayAdapter
import ru.midavel.R
import ru.midavel.estimate.directory.DirectoryItem

class SpinnerAdapter2(context: Context) :
    ArrayAdapter<String>(context, R.layout.item_spinner_light, R.id.text) {

    private val items = mutableListOf<DirectoryItem>()

    init {
        setDropDownViewResource(R.layout.item_spinner_dopdown_textview)
    }

    /**
     * Copies the given items in place of the old ones, then notifies the spinner so it redraws.
     */
    fun setItems(items: List<DirectoryItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItem(position: Int) = items[position].header

    override fun getCount() = items.size

    fun getItemAt(position: Int) = items[position]
}
