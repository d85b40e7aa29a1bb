/*
 * Holds a price and an amount, with an id that defaults to null.
 */
package ru.midavel.data

data class Check(
    val id: Long? = null,
    val price: Float,
    val amount: Float
)
