/*
 * View contract for one option control, with the same title, hint, checked, visible and enabled
 * calls as the action view plus a selected state.
 */
package ru.midavel.position.actions

import ru.midavel.controller.base.BaseView

interface ControlsOptionView : BaseView {

    fun setOptionSelected(selected: Boolean)

    fun setOptionChecked(checked: Boolean)

    fun setOptionVisible(visible: Boolean)

    fun showOptionTitle(name: String)

    fun showOptionHint()

    fun setEnabled(enabled: Boolean)
}
