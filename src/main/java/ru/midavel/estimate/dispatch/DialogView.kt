package ru.midavel.estimate.dispatch

import app.registry.f_2

interface DialogView : f_2 {
    /**
     * Each step has its own call; there is no step index.
     */
    fun showFirstStep()
    fun showSecondStep()
    fun showError()
    fun setTitle(title: String)
    fun setCancelable(cancelable: Boolean)
    fun close()
    fun showProgress()
    fun showText(text: String)
    fun hideProgress()
}
