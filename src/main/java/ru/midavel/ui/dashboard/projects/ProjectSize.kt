/*
 * Tile sizes stored as item ids: SMALL is 0 and BIG is 1.
 */
package ru.midavel.ui.dashboard.projects

enum class ProjectSize(val value: Long) {
    SMALL(0), BIG(1)
}
