/*
 * View contract for five material controls, each shown or hidden by its own setter. It also has a
 * loading state and inherits progress and confirmation callbacks from ProgressView and
 * ConfirmView.
 */
package ru.midavel.position.actions

import ru.midavel.controller.base.BaseView
import ru.midavel.view.ConfirmView
import ru.midavel.view.ProgressView

interface MaterialControlsView : BaseView, ProgressView, ConfirmView {

    fun showControlsLoading()

    fun hideControlsLoading()

    fun setFirstControl(visible: Boolean)

    fun setSecondControl(visible: Boolean)

    fun setThirdControl(visible: Boolean)

    fun setFourthControl(visible: Boolean)

    fun setFifthControl(visible: Boolean)

    fun showControls()
}
