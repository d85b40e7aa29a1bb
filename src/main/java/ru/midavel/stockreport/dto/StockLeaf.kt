/*
 * Lowest tree level, a child of StockNode, with non-null values.
 */
package ru.midavel.stockreport.dto

class StockLeaf (

    val guid: String,
    val values: StockValues
)
