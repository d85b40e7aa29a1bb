/*
 * Mutable holder for an item's nullable id, amount and price values.
 */
package ru.midavel.auth.parse

class ItemAmount {
    var id: Long? = null
    var amount: Float? = null
    var price: Float? = null
}
