package ru.midavel.core.util

import java.math.BigDecimal
import ru.midavel.format.toFormattedDecimal

/** The amount for a table cell: grouped, with the fraction only when there is one. */
fun BigDecimal.formatAmount(): String = toFormattedDecimal(this)
