package ru.midavel.domain.model.estimate.margin

/** One extra margin item of a step. */
typealias MarginItem = ru.midavel.d.e.p.estimate.margin.MarginItem

/** An estimate's VAT and margin totals. */
typealias VatSummary = ru.midavel.d.e.p.estimate.margin.VatSummary

/** The margin totals an estimate screen shows: its VAT summary. */
typealias MarginSettings = ru.midavel.d.e.p.estimate.margin.VatSummary
