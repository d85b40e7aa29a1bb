/*
 * A Moxy view contract for an edit dialog covering per-key field errors, ToolCategory options, a
 * save toggle and closing.
 */
package ru.midavel.items.view

import com.arellomobile.mvp.MvpView
import ru.midavel.warehouse.tool.ToolCategory

interface EditDialogView : MvpView {
    fun close()

    fun showFieldError(key: String, show: Boolean)

    fun showOptions(options: List<ToolCategory>)

    fun setSaveEnabled(enabled: Boolean)
}
