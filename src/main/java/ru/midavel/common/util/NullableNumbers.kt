package ru.midavel.common.util

import ru.midavel.api2.orZero as zeroIfNull

/** The number, or 0 when it is null. */
fun Long?.orZero(): Long = zeroIfNull()
