/*
 * Base holder that finds the R.id.text label once and throws at construction if the layout lacks
 * it.
 */
package ru.midavel.ui.estimate.adapter

import android.view.View
import android.widget.TextView
import ru.midavel.R

open class TextViewHolder(parent: View) {
    val textView: TextView = parent.findViewById(R.id.text)!!
}
