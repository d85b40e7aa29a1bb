/*
 * Enumerates three status values: GREEN, RED and NONE, in that order.
 */
package ru.midavel.estimate.table

enum class StatusColor {
    GREEN,
    RED,
    NONE
}
