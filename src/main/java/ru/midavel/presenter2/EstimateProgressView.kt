/*
 * A progress view contract for estimate progress. It shows screen data from the progress content
 * controller and a list of IntPair steps, sets an empty-state config, and hides details.
 */
package ru.midavel.presenter2

import ru.midavel.controller.ZeroDataController
import ru.midavel.controller.estimate.content.ProgressEstimateContentController
import ru.midavel.ui.estimate.item.IntPair
import ru.midavel.view.ProgressView

interface EstimateProgressView : ProgressView {
    fun hideDetails()

    /**
     * The data comes as the ScreenData nested in ProgressEstimateContentController.
     */
    fun showEstimateProgress(data: ProgressEstimateContentController.ScreenData)

    fun setEmptyStateListener(config: ZeroDataController.Config)

    /**
     * Steps are passed as a list of IntPair values.
     */
    fun showProgressSteps(steps: List<IntPair>)
}
