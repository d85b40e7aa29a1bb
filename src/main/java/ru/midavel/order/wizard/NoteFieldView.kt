/*
 * A Moxy view contract for a note field that sets its text, visibility and enabled state.
 */
package ru.midavel.order.wizard

import com.arellomobile.mvp.MvpView

interface NoteFieldView : MvpView {
    fun showNoteText(text: String)

    fun setNoteVisible(visible: Boolean)

    fun setNoteEnabled(enabled: Boolean)
}
