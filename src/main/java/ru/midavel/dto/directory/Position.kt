/*
 * Directory position with BigDecimal prices; margin, vendor code and customer price are optional.
 */
package ru.midavel.dto.directory

import java.math.BigDecimal

class Position(
    val guid: String,
    val name: String,
    val type: String,
    val unit: String,
    val price: BigDecimal,
    val margin: BigDecimal?,
    val vendorCode: String?,
    val customerPrice: BigDecimal?,
)
