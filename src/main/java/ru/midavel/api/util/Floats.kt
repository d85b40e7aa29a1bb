package ru.midavel.api.util

/** The number, or 0 when there is none. */
fun Float?.floatOrZero(): Float = this ?: 0f
