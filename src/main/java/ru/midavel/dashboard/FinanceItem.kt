package ru.midavel.dashboard

import java.math.BigDecimal

/** Строка дашборда */
class FinanceItem(
    val title  : String,
    val value  : BigDecimal,
    val color  : String
)
