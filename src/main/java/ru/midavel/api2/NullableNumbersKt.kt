package ru.midavel.api2

/**
 * Convert Nullable number (Float/Long) to primitive (Long/Float). If [null] is used, zero is
 * returned.
 *
 * @return result of conversion. The zero value is returned if null was given
 */
fun Long?.orZero(): Long {
    // Null counts as 0, so absent and zero values look the same.
    return this ?: 0
}

fun Float?.orZero(): Float {
    return this ?: 0f
}
