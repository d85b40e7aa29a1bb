/*
 * Copies a Check's id, amount and price into a new ItemAmount, singly or for each item of a list.
 */
package ru.midavel.mapping2

import ru.midavel.auth.parse.ItemAmount
import ru.midavel.data.Check

fun Check.toDto() = ItemAmount().also {
    it.id = this.id
    it.amount = this.amount
    it.price = this.price
}

fun List<Check>.toDto() = map { it.toDto() }
