/*
 * Turns model supply request steps into adapter rows. Each step becomes a RequestStep headed by a
 * StepItem and holding ItemGroups. A group entry yields a SectionItem header with one row per
 * position, while a lone item entry yields a group with no header and one row. createCreatingItem
 * separately builds a row around a NewItem from the given fields.
 */
package ru.midavel.ui.list.supply_request

import java.math.BigDecimal
import ru.midavel.data.CalendarDate
import ru.midavel.model.supply.SupplyRequestEntry.SupplyRequestGroup
import ru.midavel.model.supply.SupplyRequestEntry.SupplyRequestItemEntry
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.model.supply.SupplyRequestStep
import ru.midavel.ui.list.supply_request.model.ItemGroup
import ru.midavel.ui.list.supply_request.model.RequestStep

object SupplyRequestMapper {

    /**
     * The row starts checked, while rows made by mapPosition do not set isChecked.
     */
    fun createCreatingItem(
        name: String,
        unit: String,
        date: CalendarDate,
        amount: BigDecimal,
        comment: String
    ) = CreatingSupplyRequestItem(
        details = SupplyRequestItem.NewItem(name = name, unit = unit),
        extraDetails = SupplyRequestExtraDetails(comment, date, amount),
        isChecked = true,
    )

    private fun mapSection(section: SupplyRequestGroup): ItemGroup {
        val header = SectionItem(name = section.name)
        val items = section.positions.map(SupplyRequestMapper::mapPosition)
        return ItemGroup(header, items)
    }

    /**
     * Mapped rows start with an empty comment and no delivery date.
     */
    private fun mapPosition(item: SupplyRequestItemEntry) = CreatingSupplyRequestItem(
        details = item.details,
        extraDetails = SupplyRequestExtraDetails(
            comment = "",
            dateModel = null,
            amount = item.details.remainingAmount.takeIf { r ->
                r >= BigDecimal.ZERO
            } ?: BigDecimal.ZERO
        )
    )

    fun mapSteps(steps: List<SupplyRequestStep>) = steps.map { step ->
        RequestStep(
            header = StepItem(name = step.name),
            groups = step.positions.map { position ->
                when(position) {
                    is SupplyRequestGroup -> mapSection(position)
                    is SupplyRequestItemEntry -> ItemGroup(null, listOf(mapPosition(position)))
                }
            }
        )
    }
}
