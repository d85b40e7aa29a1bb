/*
 * Moxy view contract that shows a nullable name and an email, and shows or hides a saved state.
 */
package ru.midavel.presentation.data

import com.arellomobile.mvp.MvpView

interface ProfileView : MvpView {
	fun setName(name: String?)
	fun setEmail(email: String)
	fun showSaved()
	fun hideSaved()
	companion object
}
