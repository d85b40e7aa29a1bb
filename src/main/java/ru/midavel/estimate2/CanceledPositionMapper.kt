/*
 * Maps a position-refusal response to its canceled flag so it can be used as an RxJava map
 * function.
 */
package ru.midavel.estimate2

import io.reactivex.functions.Function
import ru.midavel.network.model.estimate.RefusePositionResultDto

internal object CanceledPositionMapper : Function<RefusePositionResultDto, Boolean> {
    override fun apply(refusePositionResultDto: RefusePositionResultDto): Boolean =
        refusePositionResultDto.canceled
}
