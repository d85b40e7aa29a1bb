package ru.midavel.core.format

import ru.midavel.format.fixedStripTrailingZeros
import java.math.BigDecimal

/**
 * A percentage for an edit field: the number without trailing zeros and a "%" sign, e.g. 12.50 gives
 * "12.5%". The fields strip the sign again (removePercentSign) before the keyboard edits the value.
 */
fun formatPercent(value: BigDecimal): String = "${value.fixedStripTrailingZeros().toPlainString()}%"
