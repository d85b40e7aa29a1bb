/*
 * View contract with calls to show and hide a progress indicator; note that the hide call is named
 * hideProgressBar.
 */
package ru.midavel.view

import com.arellomobile.mvp.MvpView

interface ProgressView : MvpView {

    fun showProgress()

    fun hideProgressBar()
}
