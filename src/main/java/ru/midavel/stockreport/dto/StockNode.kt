/*
 * Report row; both values and childs may be null, and childs holds leaves.
 */
package ru.midavel.stockreport.dto

class StockNode (
    val guid: String,
    val values: StockValuesNullable?,
    val childs: List<StockLeaf>?
)
