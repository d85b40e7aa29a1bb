/*
 * Moxy view contract for map loading: loading text, showing or hiding the loading map, and
 * retrying.
 */
package ru.midavel.view.map

import com.arellomobile.mvp.MvpView

interface MapLoadingView : MvpView {
	fun showLoadingText(text: String)
	fun showLoadingMap()
	fun hideLoadingMap()
	fun retryLoading()
	companion object
}
