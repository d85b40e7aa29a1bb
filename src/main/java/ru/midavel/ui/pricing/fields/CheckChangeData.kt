/*
 * Carries a check row's new flag, optional id, price, amount and one-time focus flag.
 */
package ru.midavel.ui.pricing.fields

internal data class CheckChangeData(
    val new: Boolean,
    val id: Long? = null,
    val price: Float = 0f,
    val amount: Float = 0f,
    var focusRequested: Boolean = false
)
