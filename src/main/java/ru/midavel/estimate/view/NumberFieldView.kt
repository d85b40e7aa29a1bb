/*
 * A base view contract for a numeric field. The field is configured with a Float scale and offset,
 * text unit, label, help text and suffix, and has an editing flag and a reset call.
 */
package ru.midavel.estimate.view

import ru.midavel.controller.base.BaseView

interface NumberFieldView : BaseView {
    fun reset()

    fun setScale(scale: Float)

    fun setUnit(unit: String)

    fun setEditing(editing: Boolean)

    fun setOffset(offset: Float)

    fun setLabel(label: String)

    fun setHelpText(text: String)

    fun setSuffix(suffix: String)
}
