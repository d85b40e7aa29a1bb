package ru.midavel.order.wizard

import app.registry.f_2

/**
 * setNoteVisible and setNoteEnabled are independent flags; no member sets both at once.
 */
interface NoteFieldView : f_2 {
    fun showNoteText(text: String)

    fun setNoteVisible(visible: Boolean)

    fun setNoteEnabled(enabled: Boolean)
}
