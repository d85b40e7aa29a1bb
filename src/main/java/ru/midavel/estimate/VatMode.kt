/*
 * VAT modes with string codes, convertible in both directions.
 */
package ru.midavel.estimate

enum class VatMode {
    NOT_INCLUDED, INCLUDED, ADDED;

    val value: String
        get() = when (this) {
            INCLUDED -> "vat_included"
            NOT_INCLUDED -> "vat_not_included"
            ADDED -> "vat_added"
        }

    companion object {
        /**
         * Null or any unrecognised string falls back to NOT_INCLUDED; each mode's value maps back
         * to that same mode.
         */
        fun fromValue(value: String?): VatMode = when (value) {
            "vat_not_included" -> NOT_INCLUDED
            "vat_included" -> INCLUDED
            "vat_added" -> ADDED
            else -> NOT_INCLUDED
        }
    }
}
