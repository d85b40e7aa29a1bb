package ru.midavel.presenter2

import app.registry.f_2

interface NoteView : f_2 {

    fun showNote(message: String)

    fun hideNote()

    fun expandNote()

    fun collapseNote()

    /**
     * A named companion gives a receiver for extension functions called as NoteView.name(...), and
     * it can be referenced as NoteView.Holder.
     */
    companion object Holder

}
