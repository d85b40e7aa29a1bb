/*
 * Reduces an estimate state to its managers list. When an estimate is present, the result holds
 * only the managers; when none is present, only the error and loading flags are carried over.
 */
package ru.midavel.estimate2

import io.reactivex.functions.Function
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.core.model.estimate.BudgetEstimate

internal object EstimatesMapper : Function<Data<BudgetEstimate>, Data<List<User>>> {
    override fun apply(estimate: Data<BudgetEstimate>): Data<List<User>> {
        return estimate.value
            ?.let { Data(it.managers) }
            ?: Data(error = estimate.error, loading = estimate.loading)
    }
}
