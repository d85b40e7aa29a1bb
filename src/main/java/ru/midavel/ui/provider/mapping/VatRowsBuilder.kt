/*
 * Builds the closing rows of an estimate or act table for a VAT mode. A subtotal always comes
 * first, then the total and VAT lines that the mode calls for. isAct only picks between act labels
 * and estimate labels, and each row gets its own id from newRowId.
 */
package ru.midavel.ui.provider.mapping

import ru.midavel.R
import ru.midavel.estimate.VatMode
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.estimate.table.Identifiable
import ru.midavel.estimate.table.TableValue
import ru.midavel.estimate.table.newRowId
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.toFormattedDecimal
import java.math.BigDecimal

object VatRowsBuilder {

    fun buildVatRows(
        vatStatus: VatMode,
        subtotalValue: EstimateValue,
        totalValue: BigDecimal,
        vatValue: BigDecimal,
        isAct: Boolean,
        isStaticWithVat: Boolean = false,
    ): List<Identifiable> {
        // The total and VAT amounts are shown as they are passed in; nothing here checks that the
        // total equals the subtotal plus VAT.
        val rows = mutableListOf<Identifiable>()
        // Only the subtotal row receives isStaticWithVat; the other FlaggedIndexedValue rows do
        // not pass flagged.
        rows.add(
            TableValue.FlaggedIndexedValue(
                id = newRowId(),
                index = if (isAct) R.string.table_subtotal_for_act else R.string.table_subtotal_for_estimate,
                value = subtotalValue.getValue().formatDecimalGrouped(),
                flagged = isStaticWithVat,
            )
        )

        when (vatStatus) {
            // NOT_INCLUDED gives two rows: the subtotal, then the total, with no VAT line.
            VatMode.NOT_INCLUDED -> {
                rows.add(
                    TableValue.FlaggedIndexedValue(
                        id = newRowId(),
                        index = if (isAct) R.string.table_total_for_act else R.string.table_total_for_estimate,
                        value = totalValue.toFormattedDecimal(),
                    )
                )
            }

            // INCLUDED gives three rows: the subtotal, then the total, then the VAT amount under
            // the vat_included label.
            VatMode.INCLUDED -> {
                rows.add(
                    TableValue.FlaggedIndexedValue(
                        id = newRowId(),
                        index = if (isAct) R.string.table_total_for_act else R.string.table_total_for_estimate,
                        value = totalValue.toFormattedDecimal(),
                    )
                )
                rows.add(
                    TableValue.IndexedValue(
                        id = newRowId(),
                        index = R.string.vat_included,
                        value = vatValue.toFormattedDecimal(),
                    )
                )
            }

            // ADDED puts the VAT line before the total. For example, when isAct is false the rows
            // read subtotal_for_estimate, vat, total_for_estimate_with_vat.
            VatMode.ADDED -> {
                rows.add(
                    TableValue.IndexedValue(
                        id = newRowId(),
                        index = R.string.vat,
                        value = vatValue.toFormattedDecimal(),
                    )
                )
                rows.add(
                    TableValue.FlaggedIndexedValue(
                        id = newRowId(),
                        index = if (isAct) {
                            R.string.table_total_for_act_with_vat
                        } else {
                            R.string.table_total_for_estimate_with_vat
                        },
                        value = totalValue.toFormattedDecimal(),
                    )
                )
            }
        }
        return rows
    }
}
