package ru.midavel.estimate.edit

import ru.midavel.d.e.p.estimate.EstimateValue

/** The cell's text. */
internal val EstimateValue.value: String
    get() = text
