package ru.midavel.core.util

import ru.midavel.format.addIfNotNull as addIfPresent

/** Adds the item unless it is null. */
fun <T> MutableList<T>.addIfNotNull(item: T?) = addIfPresent(item)
