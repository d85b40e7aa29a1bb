/*
 * Moxy view contract for notes: clearing them, a nullable title, the text of a single note, notes
 * as a positioned spinner list, and an empty state.
 */
package ru.midavel.status

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem

interface NotesView : MvpView {

	fun clearNotes()
	fun showNoteTitle(label: String?)
	fun showNote(markerInfo: String)
	fun showNotes(notes: PositionedList<SpinnerItem>)
	fun showNotesEmpty()
	fun hideNotesEmpty()

	companion object

}
