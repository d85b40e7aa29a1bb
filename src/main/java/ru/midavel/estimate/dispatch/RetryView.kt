/*
 * Moxy view contract with calls to start, stop or cancel a retry.
 */
package ru.midavel.estimate.dispatch

import com.arellomobile.mvp.MvpView

interface RetryView : MvpView  {
	fun startRetry()
	fun stopRetry()
	fun cancelRetry()
}
