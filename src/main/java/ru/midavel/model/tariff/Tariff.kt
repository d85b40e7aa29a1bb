package ru.midavel.model.tariff

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Represents a Tariff
 * @param id id of the tariff
 * @param name name of the tariff
 * @param header header of the tariff
 * @param type type of the tariff (free, premium, unknown)
 * @param description description of the tariff
 * @param tariffExpiration represents expiration of a tariff
 * */
data class Tariff(
    private val id: Int,
    val name: String,
    val header: String,
    val type: TariffType,
    val description: String,
    private val tariffExpiration: TariffExpiration
) {
    /**
     * Only a TariffExpiration.Date yields a string; Permanent and Unlimited return null.
     */
    fun getExpirationDate(): String? = when (tariffExpiration) {
        is TariffExpiration.Date -> {
            // Locale.US keeps the digits ASCII; 4 January 2016 gives "04.01.16".
            val sdf = SimpleDateFormat("dd.MM.yy", Locale.US)
            sdf.format(tariffExpiration.expireDate.time)
        }
        else -> null
    }
}
