/*
 * Extends EstimateInfo with managers and values lists and offers one shared empty instance.
 */
package ru.midavel.estimate

import ru.midavel.data.User
import ru.midavel.d.e.p.estimate.EstimateInfo
import ru.midavel.d.e.p.estimate.EstimateValue

class CostGroup(
    id: Long = -1,
    name: String,
    status: EstimateStatus,
    val managers: List<User>,
    val values: List<EstimateValue>
) : EstimateInfo(
    id, name, status
) {
    companion object {
        /**
         * Created once, so every empty() call returns this same object, with id left at its -1
         * default.
         */
        private val EMPTY = CostGroup(
            name = "",
            status = EstimateStatus.UNKNOWN,
            managers = listOf(),
            values = listOf()
        )

        fun empty(): CostGroup = EMPTY
    }
}
