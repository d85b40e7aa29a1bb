/*
 * Fills an adapter view with legend rows, where each pair gives a string resource for the label
 * and a color resource for the row's swatch. getView reuses convertView when given and otherwise
 * inflates the legend layout. It then sets both the text and the color on every call, so recycled
 * rows never keep an earlier pair's values.
 */
package ru.midavel.ui.estimate.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.midavel.R
import ru.midavel.ui.estimate.item.IntPair

class EstimateLegendAdapter(
    private val context: Context,
    private val items: List<IntPair>
): BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_progress_estimate_legend, parent, false)

        val pair = getItem(position)
        item.findViewById<TextView>(R.id.text_view)!!.setText(pair.first)

        val view = item.findViewById<View>(R.id.color_view)!!
        // The cast requires the swatch background to be a GradientDrawable; any other drawable
        // type throws ClassCastException here.
        val background: GradientDrawable = view.background as GradientDrawable
        background.setColor(ContextCompat.getColor(context, pair.second))
        return item
    }

    override fun getItem(position: Int): IntPair  = items[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
