/*
 * Root of the stock report: one header plus a list of steps.
 */
package ru.midavel.stockreport.dto

class StockReport (
    val headers: StockHeader,
    val steps: List<StockStep>
)
