package ru.midavel.d.e.p.report.table

/**
 * Both id and value are read-only strings fixed at creation.
 */
class TableCell(
    /**тэг ячейки*/
    val id: String,
    /**Значение переменной*/
    val value: String
)
