package ru.midavel.estimate.table3

import ru.midavel.d.e.p.estimate.EstimateChildValue
import ru.midavel.d.e.p.estimate.EstimateTableHeader
import ru.midavel.d.e.p.estimate.EstimateTableRow
import ru.midavel.d.e.p.estimate.EstimateValue
import ru.midavel.data.CalendarDate
import ru.midavel.dashboard.locale.LocaleSymbol
import ru.midavel.estimate.getValue as valueOf
import ru.midavel.estimate.role.Role
import ru.midavel.format.AmountFormatter
import ru.midavel.format.DateFormatters
import ru.midavel.repository.sync.table.HeadersRow
import ru.midavel.ui.pricing.fields.CheckChangeData

/** The estimate id, as the work dialog reads it. */
val CompositeData.id: Long get() = estimateId

/** The roles, as the work dialog reads them. */
val CompositeData.roleList: List<Role> get() = roles

/** The selected row with its headers, as the purchase dialog reads it. */
val CompositeData.table: HeadersRow get() = headersRow

/** The row itself. */
val HeadersRow.rowValue: EstimateTableRow get() = row

/** The row's display number, e.g. "2.3". */
val HeadersRow.rowIndex: String get() = index

/** The row's display number, under the name the purchase dialog reads. */
val HeadersRow.name: String get() = index

val HeadersRow.headerList: List<EstimateTableHeader> get() = headers

/** The field's text; "" when it has none. */
fun EstimateValue.parseString(): String = getValue()

/** The rows of a multi-row field, such as the checks of a purchase row. */
val EstimateValue.children: List<List<EstimateChildValue>> get() = values

/** The field with this id; throws NoSuchElementException when the row has none. */
fun getValue(values: List<EstimateValue>, name: String): EstimateValue = values.valueOf(name)

/** A check the user added in the dialog, not yet saved. */
internal val CheckChangeData.isNew: Boolean get() = new

/** "и" for Russian, "×" otherwise. */
val LocaleSymbol.symbol: String get() = getSymbol()

fun AmountFormatter.toLocalizedLowerCase(value: String): String = ru.midavel.format.toLocalizedLowerCase(value)

fun DateFormatters.format(date: CalendarDate, shortenForCurrentYear: Boolean): String =
    formatDate(date, shortenForCurrentYear)
