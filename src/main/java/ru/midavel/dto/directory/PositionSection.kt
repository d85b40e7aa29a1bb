/*
 * Titled group of directory positions, held as a list.
 */
package ru.midavel.dto.directory

class PositionSection(
    val title: String,
    val positions: List<Position>
)
