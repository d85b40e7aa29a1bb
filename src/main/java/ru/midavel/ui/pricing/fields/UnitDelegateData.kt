/*
 * Holds the unit text that a UnitDelegate gives as its payload.
 */
package ru.midavel.ui.pricing.fields

data class UnitDelegateData(val name: String)
