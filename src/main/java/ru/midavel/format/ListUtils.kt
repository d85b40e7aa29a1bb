/*
 * Adds an element to the mutable list only when it isn't null.
 */
package ru.midavel.format

fun <T> MutableList<T>.addIfNotNull(o: T?) {
    if (o != null) {
        add(o)
    }
}
