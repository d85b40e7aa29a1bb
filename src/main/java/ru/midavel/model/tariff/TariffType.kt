package ru.midavel.model.tariff

/**
 * Type of tariff
 * @param label type name (free, premium, unknown)
 * */
enum class TariffType(val label: String) {
    /**
     * Each label is the lowercase form of its constant's name.
     */
    FREE("free"),
    PREMIUM("premium"),
    UNKNOWN("unknown")
}
