package ru.midavel.data.base.exception

/**
 * The geocoder found no place for the address the user typed.
 */
object AddressNotFoundException : Exception("Address not found")
