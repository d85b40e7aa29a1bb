/*
 * Converts estimate value DTOs into domain values, turning each nested list of id/value pairs into
 * child values.
 */
package ru.midavel.mapping2

import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.table4.EstimateValue as EstimateValueDto
import ru.midavel.estimate.table4.IdValuePair

private fun EstimateValueDto.toValueDto(): EstimateValue {
    return EstimateValue(
        id = id,
        extra = type,
        rawValue = value,
        values = values.toNestedLinkList()
    )
}

private fun List<List<IdValuePair>>.toNestedLinkList(): List<List<EstimateChildValue>> {
    return map { it.toLinkList() }
}

fun Iterable<EstimateValueDto>?.toValueList(): List<EstimateValue> {
    // A null input gives an empty list, so callers need not check for null.
    return this?.map { it.toValueDto() } ?: emptyList()
}

private fun List<IdValuePair>.toLinkList(): List<EstimateChildValue> {
    // A pair missing either its id or its value is dropped: [(1, a), (null, b)] gives one child.
    return mapNotNull { pair ->
        if (pair.id != null && pair.value != null) {
            EstimateChildValue(id = pair.id!!, value = pair.value!!)
        } else {
            null
        }
    }
}
