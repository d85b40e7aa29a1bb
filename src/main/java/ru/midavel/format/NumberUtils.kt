package ru.midavel.format

/**
 * Whether this [Int] is even.
 */
val Int.isEven: Boolean
    get() = this % 2 == 0
