/*
 * Converts a request sheet into a SupplyRequestList. The column headers are copied into
 * SupplyRequestHeaders, and each row becomes a CreatedSupplyRequest through toRow, in the same
 * order. Rows are validated strictly, so one invalid row makes the whole conversion throw.
 */
package ru.midavel.mapping2

import ru.midavel.procurement.requests.RequestSheet
import ru.midavel.procurement.requests.SupplyRequest
import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.model.supply.CreatedSupplyRequest
import ru.midavel.model.supply.RequestStatus
import ru.midavel.model.supply.RequestStatusInfo
import ru.midavel.model.supply.SupplyRequestHeaders
import ru.midavel.model.supply.SupplyRequestList

object SupplyRequestMapper {

    fun toDomain(
        supplyRequestListWithHeadersDto: RequestSheet,
    ): SupplyRequestList {
        return SupplyRequestList(
            headers = SupplyRequestHeaders(
                nameHeader = supplyRequestListWithHeadersDto.headers.name,
                deliveryDateHeader = supplyRequestListWithHeadersDto.headers.requiredDeliveryDate
            ),
            requests = supplyRequestListWithHeadersDto.rows.map { supplyRequest ->
                toRow(supplyRequest)
            }
        )
    }

    private fun toRow(
        supplyRequest: SupplyRequest,
    ): CreatedSupplyRequest {
        // The required delivery date must parse, otherwise requireNotNull throws. The expected
        // date is optional: a missing date and an unparsable one both become null. The status id
        // must match a known RequestStatus code, or requireNotNull throws.
        return CreatedSupplyRequest(
            guid = supplyRequest.guid,
            number = supplyRequest.number,
            avatarUrl = supplyRequest.user.avatarUrl,
            title = supplyRequest.title,
            amount = supplyRequest.amount,
            requiredDeliveryDate = CalendarDate(requireNotNull(DateFormatUtil.parseDate(supplyRequest.requiredDeliveryDate))),
            expectedDeliveryDate = supplyRequest.expectedDeliveryDate?.let {
                DateFormatUtil.parseDate(it)
            }
                ?.let { CalendarDate(it) },
            status = RequestStatusInfo(
                requestStatus = requireNotNull(RequestStatus.fromCode(supplyRequest.status.id)),
                title = supplyRequest.status.title,
                progress = supplyRequest.status.progress.also {
                    // Progress passes through unchanged when it lies in 0..100, so 0 and 100 are
                    // accepted. A value such as 101 or -1 makes require throw
                    // IllegalArgumentException, which aborts the mapping.
                    require(it in 0..100) { "Supply request status progress must be in 0..100" }
                },
            ),

            comment = supplyRequest.comment,
            statusComment = supplyRequest.statusComment,
            canDelete = supplyRequest.canDelete
        )
    }
}
