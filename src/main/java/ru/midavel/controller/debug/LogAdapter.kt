/*
 * Adapter for the log list in which every item, whatever its view type, is shown by a
 * LogViewHolder.
 */
package ru.midavel.controller.debug

import android.view.View
import ru.midavel.ui.adapter.ItemAdapter
import ru.midavel.ui.adapter.ItemViewHolder

class LogAdapter : ItemAdapter() {

    override fun createViewHolder(view: View, viewType: Int): ItemViewHolder<*> =
            LogViewHolder(view)
}
