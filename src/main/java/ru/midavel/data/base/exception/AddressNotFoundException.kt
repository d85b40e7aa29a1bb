package ru.midavel.data.base.exception

/**
 * The geocoder found no place for the address the user typed: the app's signal exception, which
 * the project details presenter tells apart from other errors (it asks the user to retry).
 */
typealias AddressNotFoundException = ru.midavel.data.exception.signal.SignalException
