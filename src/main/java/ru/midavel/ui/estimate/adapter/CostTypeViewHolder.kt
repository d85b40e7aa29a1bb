/*
 * Holds a dropdown row for spinner adapters, looking up its R.id.text label once and exposing that
 * label as the row's root view.
 */
package ru.midavel.ui.estimate.adapter

import android.view.View
import android.widget.TextView
import ru.midavel.R
import ru.midavel.ui.spinner.base.DropDownHolder

class CostTypeViewHolder(parent: View) : DropDownHolder {
    val itemView: View = parent

    override fun getRootView(): TextView = text

    val text: TextView = parent.findViewById(R.id.text)!!
}
