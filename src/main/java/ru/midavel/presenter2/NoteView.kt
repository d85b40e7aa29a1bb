/*
 * A Moxy view contract that shows, hides, expands or collapses a note.
 */
package ru.midavel.presenter2

import com.arellomobile.mvp.MvpView

interface NoteView : MvpView {

    fun showNote(message: String)

    fun hideNote()

    fun expandNote()

    fun collapseNote()

    /**
     * An empty companion object named Holder; it declares no members.
     */
    companion object Holder

}
