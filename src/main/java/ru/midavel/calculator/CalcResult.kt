package ru.midavel.calculator

import java.math.BigDecimal

sealed class CalcResult {
    object Empty : CalcResult()

    /** @param count number of brackets left open */
    class Partial(val count: Int) : CalcResult()

    /**
     * Calculator sets [negative] to true when more than one operand was entered.
     */
    class Value(val value: BigDecimal, val negative: Boolean) : CalcResult()

    object Error : CalcResult()
}
