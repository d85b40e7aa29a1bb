/*
 * Holds the title texts for the name and remaining-amount columns.
 */
package ru.midavel.model.supply

class TableHeaders(
    val nameTitle: String,
    val remainingAmountTitle: String,
)
