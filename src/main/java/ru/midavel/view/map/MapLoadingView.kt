package ru.midavel.view.map

import app.registry.f_2

interface MapLoadingView : f_2 {
	fun showLoadingText(text: String)
	fun showLoadingMap()
	fun hideLoadingMap()
	fun retryLoading()
	/**
	 * The empty companion allows extension members on MapLoadingView.Companion.
	 */
	companion object
}
