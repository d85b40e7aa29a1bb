/*
 * Combines the progress and confirm views with a call that shows margin screen data and one that
 * hides loading.
 */
package ru.midavel.estimate.view

import ru.midavel.d.e.p.estimate.margin.EstimateStepMarginScreenData as MarginScreenData
import ru.midavel.view.ConfirmView
import ru.midavel.view.ProgressView

interface ProfileView : ProgressView, ConfirmView {
    fun showProfile(item: MarginScreenData)

    fun hideLoading()
}
