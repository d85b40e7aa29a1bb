package ru.midavel.d.e.p.estimate

/**
 * The value as text, read as a property where Kotlin callers write `.value`; the same as
 * [EstimateValue.getValue].
 */
val EstimateValue.value: String get() = getValue()
