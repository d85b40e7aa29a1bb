/*
 * Holds the text label of the spinner's header view, which the adapter fills in.
 */
package ru.midavel.ui.widget

import android.widget.TextView

class HeaderViewHolder {

    var label: TextView? = null
}
