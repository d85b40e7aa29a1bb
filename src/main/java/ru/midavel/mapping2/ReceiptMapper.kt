package ru.midavel.mapping2

import ru.midavel.receipt.dto.ReceiptList
import ru.midavel.data.dto.estimate.receipt.ReceiptPositionDto
import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.domain.model.estimate.receipt.Receipt
import ru.midavel.domain.model.estimate.receipt.ReceiptPosition

object ReceiptMapper {

    fun toDomainList(
        receiptListResultDto: ReceiptList
    ): List<Receipt> {
        // A date that DateFormatUtil cannot parse makes requireNotNull throw. This fails the whole
        // list rather than skipping that receipt.
        return receiptListResultDto.receipts.map {
            Receipt(
                id = it.id,
                date = CalendarDate(requireNotNull(DateFormatUtil.parseDateTime(it.date))),
                price = it.price,
                description = it.comment,
                items = it.positions.toItems(),
                creatorAvatarUrl = it.initiator.avatar
            )
        }
    }

    private fun List<ReceiptPositionDto>.toItems(): List<ReceiptPosition> =
        this.map {
            ReceiptPosition(
                name = it.name,
                amount = it.amount,
                cost = it.price
            )
        }

}
