package ru.midavel.presentation.data

import app.registry.f_2

interface ProfileView : f_2 {
	fun setName(name: String)
	fun setEmail(email: String)
	fun showSaved()
	fun hideSaved()
	/**
	 * The empty companion allows extension members on ProfileView.Companion.
	 */
	companion object
}
