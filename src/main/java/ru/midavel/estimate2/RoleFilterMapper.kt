/*
 * Turns an estimate state into the users for one role while keeping the error and loading flags.
 * Only ManagerRole yields the estimate's managers, and any other role yields an empty list. When
 * there is no estimate, the result has no value and carries only the error and loading flags.
 */
package ru.midavel.estimate2

import io.reactivex.functions.Function
import ru.midavel.data.Result as Data
import ru.midavel.data.User
import ru.midavel.core.model.estimate.BudgetEstimate
import ru.midavel.core.model.estimate.estimate
import ru.midavel.core.model.role.ManagerRole
import ru.midavel.estimate.role.Role

internal class RoleFilterMapper(
    private val role: Role
) : Function<Data<BudgetEstimate>, Data<List<User>>> {
    override fun apply(it: Data<BudgetEstimate>): Data<List<User>> {
        return it.value
            ?.estimate
            ?.let { estimate ->
                val users = arrayListOf<User>()

                users.addAll(if (role == ManagerRole) estimate.managers else emptyList())

                Data(users.toList(), error = it.error, loading = it.loading)
            }
            ?: Data(error = it.error, loading = it.loading)
    }
}
