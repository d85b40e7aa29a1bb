/*
 * Adds to PhotoView2 calls to show, hide and refresh a detail, with a title and with text flagged
 * for maintenance.
 */
package ru.midavel.view.map

import ru.midavel.view.PhotoView2

interface MapDetailView : PhotoView2 {
	fun showDetail()
	fun setDetailText(text: String, maintenance: Boolean)
	fun setDetailTitle(title: String)
	fun hideDetail()
	fun refreshDetail()
}
