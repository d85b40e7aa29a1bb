/*
 * A Moxy view contract with a single call that hands the view a preview Uri.
 */
package ru.midavel.chat.view

import android.net.Uri
import com.arellomobile.mvp.MvpView

interface PreviewView : MvpView {

    fun showPreview(preview: Uri)

}
