package ru.midavel.api2

/**
 * Convert Nullable Boolean to Boolean. If null is used, false is returned.
 *
 * @return result of conversion. The false value is returned if null was given
 */
fun Boolean?.orFalse(): Boolean {
    // Null counts as false, so a missing flag reads as not set.
    return this ?: false
}
