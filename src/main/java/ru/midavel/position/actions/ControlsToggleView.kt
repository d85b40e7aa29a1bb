/*
 * View contract with a single setEnabled call, whose confirmed argument carries the enabled flag.
 */
package ru.midavel.position.actions

import ru.midavel.controller.base.BaseView

interface ControlsToggleView : BaseView {

    fun setEnabled(confirmed: Boolean)
}
