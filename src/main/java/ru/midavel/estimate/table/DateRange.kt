package ru.midavel.estimate.table

/** A dialog's dates range, under the name the work dialog presenter uses. */
typealias DateRange = TableDatesRange
