/*
 * Extends EstimateInfo with a values list and shares one empty instance.
 */
package ru.midavel.estimate

import ru.midavel.d.e.p.estimate.EstimateInfo
import ru.midavel.d.e.p.estimate.EstimateValue

class ValueGroup(
    id: Long = -1,
    name: String,
    status: EstimateStatus,
    val values: List<EstimateValue>
) : EstimateInfo(id, name, status) {
    companion object {
        /**
         * Created once, so empty() always returns this object, with id at its -1 default.
         */
        private val EMPTY = ValueGroup(name = "", status = EstimateStatus.UNKNOWN, values = emptyList())

        fun empty(): ValueGroup = EMPTY
    }
}
