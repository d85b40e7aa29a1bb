/*
 * Adapts a list of SpinnerItem values to a spinner and colors each row's text. It takes the count
 * and titles from that list, not from the ArrayAdapter's own storage. Both getView and
 * getDropDownView let the superclass build the row, then pass it to applyTextStyle. That method
 * sets a fixed text size and picks a color by item kind and by whether the row is in the
 * drop-down.
 */
package ru.midavel.ui.inclusion

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.midavel.R

/**
 * Both the resource layout and the dropDownResId layout must contain a TextView with id R.id.text,
 * because the superclass binds getItem's string into it and applyTextStyle looks it up there.
 */
class ItemSpinnerAdapter(
    context: Context,
    resource: Int,
    private val dropDownResId: Int,
    val items: List<SpinnerItem>,
) : ArrayAdapter<String>(context, resource, R.id.text) {

    init {
        setDropDownViewResource(dropDownResId)
    }

    /**
     * Nothing is ever added to the base adapter, so without this override it would report zero
     * rows.
     */
    override fun getCount(): Int = items.size

    override fun getDropDownView(
        index: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view = super.getDropDownView(index, convertView, parent)
        applyTextStyle(index, view, isDropDown = true)
        return view
    }

    override fun getView(
        index: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view = super.getView(index, convertView, parent)
        applyTextStyle(index, view, isDropDown = false)
        return view
    }

    private fun applyTextStyle(
        index: Int,
        view: View,
        isDropDown: Boolean,
    ) {
        // An index past the list leaves the row unstyled instead of throwing.
        val item = items.getOrNull(index) ?: return
        val textView = view.findViewById<TextView>(R.id.text)
        textView.textSize = 16f

        when (item) {
            is SpinnerItem.NamedItem -> {
                textView.setTextColor(item.color)
            }

            is SpinnerItem.ResourceItem -> {
                // Drop-down entries use the selected color, the collapsed view uses the normal one
                val colorRes = if (isDropDown) item.selectedColorRes else item.normalColorRes
                textView.setTextColor(ContextCompat.getColor(context, colorRes))
            }
        }
    }

    /**
     * The superclass calls this to fill each row's text, so it gives the visible title; unlike
     * applyTextStyle, an out-of-range index throws here.
     */
    override fun getItem(index: Int): String {
        val item = items[index]
        return when (item) {
            is SpinnerItem.ResourceItem -> context.getString(item.titleRes)
            is SpinnerItem.NamedItem -> item.name
        }
    }

    companion object
}
