package ru.midavel.chat.view

import android.net.Uri
import app.registry.f_2

interface PreviewView : f_2 {

    /**
     * Takes an android.net.Uri, so a path or String must be turned into a Uri before the call.
     */
    fun showPreview(preview: Uri)

}
