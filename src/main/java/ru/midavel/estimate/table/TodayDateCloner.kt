/*
 * Clones a section prototype and pre-fills it: the item tagged amount gets "0" and the item tagged
 * date gets today's date, written with a lower-case first letter.
 */
package ru.midavel.estimate.table

import ru.midavel.data.CalendarDate
import ru.midavel.format.DateFormatters

object TodayDateCloner : PrototypeCloner() {
    override fun clonePrototype(prototype: TableDialogSection): TableDialogSection {
        val todayDate = DateFormatters.formatDate(CalendarDate.currentDate(), capitalized = false)
        val clonePrototype = super.clonePrototype(prototype)

        // A clone without either tag is returned with that value left as the prototype had it.
        clonePrototype.findItemByTag("amount")?.setValue("0")
        clonePrototype.findItemByTag("date")?.setValue(todayDate)
        return clonePrototype
    }
}

/**
 * The date as formatDate writes it, with its first letter upper-case when capitalized, else
 * lower-case.
 */
private fun DateFormatters.formatDate(dateModel: CalendarDate, capitalized: Boolean): String {
    val date = formatDate(dateModel)
    return if (capitalized) date.replaceFirstChar { it.uppercaseChar() } else date.replaceFirstChar { it.lowercaseChar() }
}
