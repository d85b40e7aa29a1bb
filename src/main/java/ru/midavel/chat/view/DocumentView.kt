package ru.midavel.chat.view

import android.net.Uri
import app.registry.f_2
import ru.midavel.estimate.toolbar.save.SaveState

interface DocumentView : f_2 {

    /**
     * url is a plain String while file is a Uri; the two are not interchangeable here.
     */
    fun showUrl(url: String, file: Uri)

    fun showDocument(fileName: String, saveState: SaveState)

    fun showTag(notice: String)

}
