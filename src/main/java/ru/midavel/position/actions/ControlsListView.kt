/*
 * View contract for a list of controls. setControlsState sets visibility and enabledness in one
 * call, and separate calls report the empty and saved outcomes.
 */
package ru.midavel.position.actions

import ru.midavel.controller.base.BaseView

interface ControlsListView : BaseView {

    fun showControlsEmpty()

    fun showControlsTitle(name: String)

    fun setControlsVisible(visible: Boolean)

    fun setControlsEnabled(enabled: Boolean)

    fun setControlsState(visible: Boolean, enabled: Boolean)

    fun showControlsSaved()
}
