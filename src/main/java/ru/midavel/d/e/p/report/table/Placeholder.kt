/*
 * Declares an empty singleton object that has no members or state.
 */
package ru.midavel.d.e.p.report.table

object Placeholder {
}
