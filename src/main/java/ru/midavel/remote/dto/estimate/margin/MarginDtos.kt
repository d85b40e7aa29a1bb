package ru.midavel.remote.dto.estimate.margin

/** One extra margin item of a step, as the server sends it. */
typealias MarginItemDto = ru.midavel.margin.MarginItemDto

/** A step's margin settings, as the server sends them. */
typealias MarginSettingsDto = ru.midavel.margin.MarginSettings

/** An estimate's VAT and margin totals, as the server sends them. */
typealias VatSummaryDto = ru.midavel.margin.VatSummary
