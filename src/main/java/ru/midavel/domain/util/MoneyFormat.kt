package ru.midavel.domain.util

import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.withNonBreakingSpaces

/** A decimal number written with its digits grouped, e.g. "1234.5" as "1 234,5". */
fun formatDecimal(value: String): String = formatDecimalGrouped(value)

/** An amount with its currency sign, kept on one line: its spaces become non-breaking. */
fun formatMoney(value: String): String = withNonBreakingSpaces(value)
