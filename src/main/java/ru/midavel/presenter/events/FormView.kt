/*
 * Adds form calls to BaseView and ProgressView: adding an option from a buttons state, showing
 * work from a download state, adding or removing sections by toggle state, hints and submission.
 */
package ru.midavel.presenter.events

import ru.midavel.controller.base.BaseView
import ru.midavel.domain.viewmodel.estimate.state.ButtonsState
import ru.midavel.domain.viewmodel.estimate.state.DownloadState
import ru.midavel.domain.viewmodel.estimate.state.ToggleState
import ru.midavel.view.ProgressView

interface FormView : BaseView, ProgressView {
    fun addOption(option: ButtonsState)
    fun showWork(work: DownloadState)

    fun addSection(result: ToggleState)
    fun removeSection(result: ToggleState)

    fun showHint(hint: String)

    fun submit()
}
