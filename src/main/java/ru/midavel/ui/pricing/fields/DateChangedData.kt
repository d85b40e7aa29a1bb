/*
 * Holds DateDelegate's payload: the shown date and whether the picker is open.
 */
package ru.midavel.ui.pricing.fields

import java.util.Date

internal data class DateChangedData(val date: Date, val isDateInEdit: Boolean)
