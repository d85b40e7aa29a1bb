/*
 * Converts a receipt list result into Receipt domain objects, one per receipt and in order, with
 * positions mapped by the private toItems extension.
 */
package ru.midavel.mapping2

import ru.midavel.data.api.dto.receipt.ReceiptListResultDto as ReceiptList
import ru.midavel.data.api.dto.receipt.ReceiptPositionDto
import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.receipt.Receipt
import ru.midavel.receipt.ReceiptPosition

object ReceiptMapper {

    fun mapToModel(
        receiptListResultDto: ReceiptList
    ): List<Receipt> {
        // Each date is parsed with DateFormatUtil.parseDateTime, and requireNotNull throws if
        // parsing yields null. One unparsable date therefore fails the whole list rather than
        // skipping that receipt.
        return receiptListResultDto.receipts.map {
            Receipt(
                guid = it.id,
                date = CalendarDate(requireNotNull(DateFormatUtil.parseDateTime(it.date))),
                price = it.price,
                comment = it.comment,
                positions = it.positions.toItems(),
                initiatorAvatar = it.initiator.avatar
            )
        }
    }

    /**
     * Copies the name, amount and price of each position unchanged and keeps their order.
     */
    private fun List<ReceiptPositionDto>.toItems(): List<ReceiptPosition> =
        this.map {
            ReceiptPosition(
                name = it.name,
                amount = it.amount,
                price = it.price
            )
        }

}
