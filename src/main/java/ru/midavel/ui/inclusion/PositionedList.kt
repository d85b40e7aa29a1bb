/*
 * Pairs a list with a mutable index of the selected entry in it.
 */
package ru.midavel.ui.inclusion

class PositionedList<T>(
    val items: List<T>,
    var position: Int,
)
