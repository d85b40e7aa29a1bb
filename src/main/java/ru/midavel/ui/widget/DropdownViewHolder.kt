/*
 * Holds a dropdown row's text label, which is also returned as that row's root view.
 */
package ru.midavel.ui.widget

import android.view.View
import android.widget.TextView
import ru.midavel.ui.spinner.base.DropDownHolder

class DropdownViewHolder : DropDownHolder {

    var label: TextView? = null

    override fun getRootView(): View? {
        return label
    }
}
