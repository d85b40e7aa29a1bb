/*
 * Turns a stock report into a supply request table and turns positions from a supply request into
 * procurement payload items. positionListFromDto walks report steps in order, and each row becomes
 * either a single item or a named group whose leaves become items, so nesting never goes deeper
 * than two levels. Leaf rows reached from a group read non-null fields directly, while top-level
 * rows must pass requireNotNull checks. In the outgoing direction, required delivery dates are
 * formatted to strings with DateFormatUtil.formatDate.
 */
package ru.midavel.mapping2

import ru.midavel.api2.DateFormatUtil
import ru.midavel.data.CalendarDate
import ru.midavel.model.supply.SupplyPositionBase
import ru.midavel.model.supply.SupplyRequestEntry
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.model.supply.SupplyRequestStep
import ru.midavel.model.supply.SupplyRequestTable
import ru.midavel.model.supply.TableHeaders
import ru.midavel.procurement.positions.ExtraPositionItem
import ru.midavel.procurement.positions.PositionItem
import ru.midavel.stockreport.dto.StockLeaf
import ru.midavel.stockreport.dto.StockNode
import ru.midavel.stockreport.dto.StockReport
import ru.midavel.stockreport.dto.StockStep

object PositionMapper {

    /**
     * Only the name and remainAmount headers are carried over, and steps keep their report order.
     */
    fun positionListFromDto(positionListDto: StockReport): SupplyRequestTable {
        return SupplyRequestTable(
            headers = TableHeaders(positionListDto.headers.name, positionListDto.headers.remainAmount),
            steps = positionListDto.steps.map { stepFromDto(it) }
        )
    }

    /**
     * If formatDate returns null, !! throws NullPointerException; the guid identifies the
     * position, so name and unit are not sent.
     */
    fun toExtraPositionItem(requestPosition: SupplyPositionBase.OrderedPosition) = ExtraPositionItem(
        guid = requestPosition.guid,
        amount = requestPosition.amount,
        comment = requestPosition.comment,
        requiredDeliveryDate = DateFormatUtil.formatDate(requestPosition.requiredDeliveryDate.toDate())!!
    )

    /**
     * This works like toExtraPositionItem, but it sends name and unit in place of a guid.
     */
    fun toPositionItem(requestPosition: SupplyPositionBase.ExtraPosition) = PositionItem(
        name = requestPosition.name,
        unit = requestPosition.unit,
        amount = requestPosition.amount,
        comment = requestPosition.comment,
        requiredDeliveryDate = DateFormatUtil.formatDate(requestPosition.requiredDeliveryDate.toDate())!!
    )

    private fun stepFromDto(step: StockStep) =
        SupplyRequestStep(
            name = step.title,
            positions = step.rows.map { rowFromDto(it) }
        )

    // A row without children is a single item, a row with children is a named group
    private fun rowFromDto(row: StockNode): SupplyRequestEntry =
        if (row.childs == null) {
            // values and every field in it except deliveryDate are required, and a missing one
            // throws IllegalArgumentException. deliveryDate may be absent, but when it is present
            // it must parse.
            SupplyRequestEntry.SupplyRequestItemEntry(
                details = SupplyRequestItem.StandardItem(
                    guid = row.guid,
                    name = requireNotNull(row.values?.name),
                    unit = requireNotNull(row.values?.unit),
                    remainingAmount = requireNotNull(row.values?.remainAmount),
                    plannedDeliveryDate = row.values?.deliveryDate?.let { d -> CalendarDate(requireNotNull(DateFormatUtil.parseDate(d))) },
                    isCanceled = requireNotNull(row.values?.canceled),
                    canOrder = requireNotNull(row.values?.canOrder)
                )
            )
        } else {
            // A group needs only a name from values. Its children are mapped as plain items and
            // never as subgroups.
            SupplyRequestEntry.SupplyRequestGroup(
                name = requireNotNull(row.values?.name),
                positions = row.childs.map { childFromDto(it) }
            )
        }

    /**
     * Leaf fields are read without null checks; only an unparseable deliveryDate throws here.
     */
    private fun childFromDto(child: StockLeaf) = SupplyRequestEntry.SupplyRequestItemEntry(
        details = SupplyRequestItem.StandardItem(
            guid = child.guid,
            name = child.values.name,
            unit = child.values.unit,
            remainingAmount = child.values.remainAmount,
            plannedDeliveryDate = child.values.deliveryDate?.let { d -> CalendarDate(requireNotNull(DateFormatUtil.parseDate(d))) },
            isCanceled = child.values.canceled,
            canOrder = child.values.canOrder
        )
    )

}
