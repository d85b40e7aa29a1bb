package ru.midavel.format

/**
 * Оборачивает значение в [Optional2].
 */
fun <T> T.toOptional(): Optional2<T> = Optional2(this)

/**
 * The name most callers use for [Optional2].
 */
typealias Optional<T> = Optional2<T>
