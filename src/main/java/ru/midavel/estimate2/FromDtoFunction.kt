/*
 * Converts a budget estimate DTO through fromDto, shaped as a Kotlin function type so it can be
 * passed where a lambda is expected.
 */
package ru.midavel.estimate2

import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.network.mapper.fromDto
import ru.midavel.network.model.estimate.BudgetEstimateDto

internal object FromDtoFunction : Function1<BudgetEstimateDto, BudgetEstimate> {
    override fun invoke(p1: BudgetEstimateDto): BudgetEstimate {
        return fromDto(p1)
    }
}
