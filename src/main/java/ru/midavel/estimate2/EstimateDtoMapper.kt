/*
 * Converts a budget estimate DTO into the core BudgetEstimate through fromDto, as an RxJava
 * Function for use in map.
 */
package ru.midavel.estimate2

import io.reactivex.functions.Function
import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.network.mapper.fromDto
import ru.midavel.network.model.estimate.BudgetEstimateDto

internal object EstimateDtoMapper : Function<BudgetEstimateDto, BudgetEstimate> {
    override fun apply(it: BudgetEstimateDto): BudgetEstimate = fromDto(it)
}
