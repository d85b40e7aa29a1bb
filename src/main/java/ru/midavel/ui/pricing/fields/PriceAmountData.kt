/*
 * A plain price and amount pair, each defaulting to 0.
 */
package ru.midavel.ui.pricing.fields

internal data class PriceAmountData(
    val price: Float = 0f,
    val amount: Float = 0f,
)
