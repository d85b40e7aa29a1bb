package ru.midavel.mapping2

import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.domain.model.estimate.common.EstimateValue
import ru.midavel.network.model.estimate.common.EstimateValueDto
import ru.midavel.estimate.table4.IdValuePair

private fun EstimateValueDto.toValueDto(): EstimateValue {
    return EstimateValue(
        _id = id,
        type = type,
        data = value,
        links = values.toNestedLinkList()
    )
}

/**
 * The outer list keeps its size; only inner lists may shrink.
 */
private fun List<List<IdValuePair>>.toNestedLinkList(): List<List<EstimateChildValue>> {
    return map { it.toLinkList() }
}

/**
 * A null source yields an empty list.
 */
fun Iterable<EstimateValueDto>?.toValueList(): List<EstimateValue> {
    return this?.map { it.toValueDto() } ?: emptyList()
}

/**
 * Pairs missing either id or value are dropped. For example, [(1, a), (null, b)] gives one link.
 */
private fun List<IdValuePair>.toLinkList(): List<EstimateChildValue> {
    return mapNotNull { pair ->
        if (pair.id != null && pair.value != null) {
            EstimateChildValue(_id = pair.id!!, link = pair.value!!)
        } else {
            null
        }
    }
}
