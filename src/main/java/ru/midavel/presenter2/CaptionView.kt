package ru.midavel.presenter2

import app.registry.f_2

/**
 * close and hideCaption are separate members; neither is declared to imply the other.
 */
interface CaptionView : f_2 {
    fun showCaption(caption: String)

    fun close()

    fun hideCaption()
}
