/*
 * A titled group of rows, the level between the report and its nodes.
 */
package ru.midavel.stockreport.dto

class StockStep (
    val title: String,
    val rows: List<StockNode>
)
