/*
 * Builds the rows for a margin step in a fixed order: a subtotal line, then one named line per
 * margin item whose selected value is not zero, then a total line. Each row gets a fresh id from
 * newRowId.
 */
package ru.midavel.ui.provider.mapping

import ru.midavel.R
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.d.e.p.estimate.margin.EstimateMargin
import ru.midavel.d.e.p.estimate.margin.MarginItem
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.newRowId
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.toFormattedDecimal
import ru.midavel.data.mapping.isZero
import java.math.BigDecimal

object MarginRowsBuilder {

    fun buildMarginRows(
        margin: EstimateMargin,
        marginValueSelector: (MarginItem) -> BigDecimal,
        subtotalValue: EstimateValue,
        totalValue: EstimateValue,
    ): List<Identifiable> {
        val rows = mutableListOf<Identifiable>()

        rows.add(
            TableValue.IndexedText(
                id = newRowId(),
                index = R.string.table_subtotal_for_step,
                value = subtotalValue.getValue().formatDecimalGrouped(),
            )
        )

        // The selector chooses which BigDecimal of each item is shown, so one builder serves
        // different margin values; rows follow the order of margin.items.
        margin.items.forEach { item ->
            val value = marginValueSelector(item)
            // Items whose value is zero get no row, so an all-zero margin yields only the subtotal
            // and total rows.
            if (!value.isZero()) {
                rows.add(
                    TableValue.NamedValue(
                        id = newRowId(),
                        name = item.name,
                        value = value.toFormattedDecimal(),
                    )
                )
            }
        }

        rows.add(
            TableValue.IndexedText(
                id = newRowId(),
                index = R.string.table_total_for_step,
                value = totalValue.getValue().formatDecimalGrouped(),
            )
        )

        return rows
    }
}
