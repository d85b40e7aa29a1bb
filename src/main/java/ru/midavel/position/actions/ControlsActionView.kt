/*
 * View contract for one action control, through which a presenter sets its title, hint, checked,
 * visible and enabled states.
 */
package ru.midavel.position.actions

import ru.midavel.controller.base.BaseView

interface ControlsActionView : BaseView {

    fun setActionChecked(checked: Boolean)

    fun setActionVisible(visible: Boolean)

    fun showActionTitle(name: String)

    fun showActionHint()

    fun setEnabled(enabled: Boolean)
}
