/*
 * Envelope whose tariff key holds a single Tariff.
 */
package ru.midavel.api.dto

data class TariffDto(val tariff: Tariff)
