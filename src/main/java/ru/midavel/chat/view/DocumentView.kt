/*
 * Declares what a Moxy presenter calls to show a document: its URL with a local Uri, its file name
 * with a save state, and a tag notice.
 */
package ru.midavel.chat.view

import android.net.Uri
import com.arellomobile.mvp.MvpView
import ru.midavel.estimate.toolbar.save.SaveState

interface DocumentView : MvpView {

    fun showUrl(url: String, localUri: Uri)

    fun showDocument(fileName: String, saveState: SaveState)

    fun showTag(notice: String)

}
