package ru.midavel.api.service.form

/**
 * Every argument defaults to null, so a call may pass none.
 */
interface AmountFormSetter {
    /** The row whose values are set. */
    var estimateId: Long?

    fun setValues(
        amountP: String? = null,
        amountM: String? = null,
        period: Float? = null,
        payment: Float? = null,
        requisite: Float? = null
    )
}
