/*
 * Adapts a lambda to AdapterView.OnItemSelectedListener and passes it only the position; clearing
 * the selection triggers nothing.
 */
package ru.midavel.ui.helpers

import android.view.View
import android.widget.AdapterView

class ItemSelectedListener(private val block: (position: Int) -> Unit) :
        AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        block(position)
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
