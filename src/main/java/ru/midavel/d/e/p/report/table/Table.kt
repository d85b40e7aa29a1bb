/*
 * Keeps the table's cells as a list in the order they are given.
 */
package ru.midavel.d.e.p.report.table

class Table(val tableValues: List<TableCell>) {
}
