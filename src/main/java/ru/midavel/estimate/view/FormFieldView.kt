/*
 * A base view contract for one form field: its value as text with a currency flag, a status from
 * the edit presenter's GroupRowModel, and enabled, required and read-only flags.
 */
package ru.midavel.estimate.view

import ru.midavel.controller.base.BaseView
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter

interface FormFieldView : BaseView {
    /**
     * The value arrives already as a String; isCurrency travels alongside it.
     */
    fun setFieldValue(value: String, isCurrency: Boolean)

    fun showFormStatus(model: BudgetEstimateEditPresenter.GroupRowModel)

    fun setFormEnabled(isEnabled: Boolean)

    fun setRequired(isRequired: Boolean)

    fun setReadOnly(isReadOnly: Boolean)
}
