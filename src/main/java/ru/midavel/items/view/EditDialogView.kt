package ru.midavel.items.view

import app.registry.f_2
import ru.midavel.warehouse.tool.ToolCategory

interface EditDialogView : f_2 {
    fun close()

    /**
     * There is no separate hide member: pass show = false to clear the error for that key.
     */
    fun showFieldError(key: String, show: Boolean)

    fun showOptions(options: List<ToolCategory>)

    fun setSaveEnabled(enabled: Boolean)
}
