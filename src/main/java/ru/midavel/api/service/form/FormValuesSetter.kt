package ru.midavel.api.service.form

import ru.midavel.data.CalendarDate

interface FormValuesSetter {
    /**
     * comment defaults to null; both amounts may be null too.
     */
    fun setValues(
        period: CalendarDate,
        description: String?,
        amountP: Float?,
        amountM: Float?,
        comment: String? = null
    )
}
