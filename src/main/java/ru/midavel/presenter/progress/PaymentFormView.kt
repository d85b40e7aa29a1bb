/*
 * Moxy view contract for a payment form: clearing it, setting a title, setting spinner items as a
 * positioned list, showing or hiding errors and submitting.
 */
package ru.midavel.presenter.progress

import com.arellomobile.mvp.MvpView
import ru.midavel.ui.inclusion.PositionedList
import ru.midavel.ui.inclusion.SpinnerItem

interface PaymentFormView : MvpView {

    fun clearForm()
    fun setFormTitle(title: String)
    fun setFormItems(items: PositionedList<SpinnerItem>)
    fun showFormErrors()
    fun hideFormErrors()
    fun submitForm()

    companion object

}
