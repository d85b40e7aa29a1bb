/*
 * Extracts the sheet's steps from an estimate state and gives an empty list while no estimate is
 * loaded, so step observers always receive a non-null list.
 */
package ru.midavel.estimate2

import io.reactivex.functions.Function
import ru.midavel.data.Result as Data
import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.core.model.estimate.sheet
import ru.midavel.d.e.p.estimate.EstimateStep

internal object StepsMapper : Function<Data<BudgetEstimate>, List<EstimateStep>> {
    override fun apply(estimateData: Data<BudgetEstimate>): List<EstimateStep> {
        return estimateData.value?.sheet?.steps ?: emptyList()
    }
}
