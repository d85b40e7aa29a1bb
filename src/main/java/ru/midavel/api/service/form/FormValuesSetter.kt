package ru.midavel.api.service.form

import ru.midavel.data.CalendarDate
import ru.midavel.estimate.table.EstimateTableType

interface FormValuesSetter {
    /** The row being edited. */
    var estimateId: Long?

    /** The table the row belongs to. */
    var workType: EstimateTableType?

    val isWorkOverBudget: Boolean

    /** Saves a new row with these values. */
    fun saveRow(date: CalendarDate?, name: String, unit: String, price: Float, amount: Float)

    /**
     * comment defaults to null; both amounts may be null too.
     */
    fun setValues(
        period: CalendarDate?,
        description: String?,
        amountP: Float?,
        amountM: Float?,
        comment: String? = null
    )
}
