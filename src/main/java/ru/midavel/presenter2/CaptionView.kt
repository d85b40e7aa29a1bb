/*
 * A Moxy view contract that shows or hides a caption and can close the view.
 */
package ru.midavel.presenter2

import com.arellomobile.mvp.MvpView

interface CaptionView : MvpView {
    fun showCaption(caption: String)

    fun close()

    fun hideCaption()
}
