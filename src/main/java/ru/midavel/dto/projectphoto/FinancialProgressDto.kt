package ru.midavel.dto.projectphoto

import java.math.BigDecimal

/**
 * @property [current] Взыскано на сумму
 * @property [coming] Ожидается
 * */
data class FinancialProgressDto(
    val current: BigDecimal,
    val coming: BigDecimal,
)
