package ru.midavel.api.service.form

/**
 * Every argument defaults to null, so a call may pass none.
 */
interface AmountFormSetter {
    fun setValues(
        amountP: String? = null,
        amountM: String? = null,
        period: Float? = null,
        payment: Float? = null,
        requisite: Float? = null
    )
}
