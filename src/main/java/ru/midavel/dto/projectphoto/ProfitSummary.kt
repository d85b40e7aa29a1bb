package ru.midavel.dto.projectphoto

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * @property [profit] Полученная прибыль
 * @property [profitMarginality] Маржинальность прибыли
 */
class ProfitSummary(
    val profit: BigDecimal,
    @SerializedName("profit_marginality")
    val profitMarginality: BigDecimal
)
