package ru.midavel.model.tariff

import java.util.Calendar

/**
 *
 * Represents a Tariff expiration
 * */
sealed class TariffExpiration {

    /**
     *  Permanent tariff
     * */
    object Permanent : TariffExpiration()

    /**
     * Tariff will be expired at [expireDate]
     * */
    data class Date(val expireDate: Calendar) : TariffExpiration()

    /**
     * Carries no date, so getExpirationDate returns null for it.
     */
    object Unlimited :
        TariffExpiration()
}
