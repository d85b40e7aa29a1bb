/*
 * Maps tariff DTOs to Tariff models, turning the type label into a TariffType and the expire text
 * into a TariffExpiration. toTariff requires an id and a type, defaults the other text fields to
 * empty, and hands expire to toExpirationStatus. That function sends everything except the literal
 * false on to parseExpiration.
 */
package ru.midavel.mapping2

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.midavel.model.tariff.Tariff
import ru.midavel.model.tariff.TariffExpiration
import ru.midavel.model.tariff.TariffType
import ru.midavel.api.dto.Tariff as TariffDetailsDto
import ru.midavel.api.dto.TariffDto

fun toTariffInfo(dto: TariffDto) = toTariff(dto.tariff)

/**
 * Matches the label strings exactly, so any other text, including a different letter case, gives
 * UNKNOWN.
 */
fun toTariffType(type: String): TariffType = when (type) {
    TariffType.FREE.label -> TariffType.FREE
    TariffType.PREMIUM.label -> TariffType.PREMIUM
    else -> TariffType.UNKNOWN
}

/**
 * Parses a timestamp with zone offset; input that can't be parsed maps to [TariffExpiration.Unlimited].
 */
fun parseExpiration(expirationDate: String): TariffExpiration = runCatching {
    // The Z pattern expects a numeric offset such as +0300. A new formatter is built on each call,
    // since SimpleDateFormat keeps mutable state.
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    val parsed = format.parse(expirationDate)
    val calendar = Calendar.getInstance().apply {
        time = parsed
    }
    TariffExpiration.Date(expireDate = calendar)
}.getOrElse {
    TariffExpiration.Unlimited
}

fun toTariff(dto: TariffDetailsDto): Tariff {
    // A missing id or type throws IllegalArgumentException, which also aborts toUser and
    // toUserList for a user carrying this tariff.
    val id = dto.id ?: throw IllegalArgumentException("Tariff DTO doesn't contain required data")
    val type = dto.type ?: throw IllegalArgumentException("Tariff DTO doesn't contain required data")
    val name = dto.name.orEmpty()
    val header = dto.header.orEmpty()
    val desc = dto.description.orEmpty()
    val expire = dto.expire.orEmpty()
    return Tariff(
        id = id,
        name = name,
        header = header,
        type = toTariffType(type),
        description = desc,
        tariffExpiration = toExpirationStatus(expire)
    )
}

fun toExpirationStatus(expiration: String): TariffExpiration = if (expiration == "false") {
    TariffExpiration.Permanent
} else {
    parseExpiration(expiration)
}
