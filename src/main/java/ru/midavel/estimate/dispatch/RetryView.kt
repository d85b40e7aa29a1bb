package ru.midavel.estimate.dispatch

import app.registry.f_2

interface RetryView : f_2  {
	/**
	 * cancelRetry is distinct from stopRetry; implementers must handle both.
	 */
	fun startRetry()
	fun stopRetry()
	fun cancelRetry()
}
