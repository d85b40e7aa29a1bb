package ru.midavel.calculator

import ru.midavel.format.fixedStripTrailingZeros
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode

/**
 * Class which contains set of operations available to user on number
 */
class NumberBuilder(
    private val maxIntegerPartLength: Int,
    private val maxFractionalPartLength: Int,
    private var negative: Boolean = false,
) {
    private var integerPart: String = ""
    private var fractionPart: String = ""

    /** True if decimal point was entered */
    private var decimalEntered: Boolean = false

    companion object {
        /**
         * Create number builder from [bigDecimal]
         */
        fun create(bigDecimal: BigDecimal, maxIntegerLength: Int, maxFractionLength: Int): NumberBuilder {
            // The sign is kept separately and the integer part is truncated toward zero, e.g.
            // -12.5 gives "12" and negative = true.
            val rounded = bigDecimal.setScale(minOf(maxFractionLength, bigDecimal.scale()), RoundingMode.HALF_EVEN)
            val integerPart = rounded.toBigInteger().abs().toString()
            val numberBuilder = NumberBuilder(maxIntegerLength, maxFractionLength, bigDecimal.signum() == -1)
            numberBuilder.integerPart = integerPart
            // The fraction is limited to [maxFractionLength] digits with HALF_EVEN, e.g. 0.125
            // with a limit of 2 gives 0.12.
            val fractionPart = rounded.remainder(BigDecimal.ONE).abs().setScale(
                minOf(maxFractionLength, bigDecimal.scale()),
                RoundingMode.HALF_EVEN
            )
            if (fractionPart.unscaledValue() != BigInteger.ZERO) {
                // fraction was not 0, so decimal was entered at least once
                numberBuilder.decimalEntered = true
                // Stripping turns 0.50 into 0.5, so the stored fraction is "5" rather than "50".
                val fixedFractionPart = fixedStripTrailingZeros(fractionPart).toString()
                // keep only the digits after the leading "0."
                numberBuilder.fractionPart = fixedFractionPart
                    .removePrefix("0.")
                    .removePrefix("0,")
            }
            return numberBuilder
        }
    }

    init {
        require(maxIntegerPartLength > 0) { "Max integer part length must be > 0" }
        require(maxFractionalPartLength > 0) { "Max fractional part length must be > 0" }
    }

    /**
     * A lone sign or nothing entered is incomplete. "12," counts as complete.
     */
    fun isComplete(): Boolean = integerPart.isNotEmpty() && (decimalEntered || fractionPart.isEmpty())

    /**
     * A lone minus sign still counts as content, so the builder is not empty.
     */
    fun isEmpty(): Boolean = !negative && integerPart.isEmpty() && !decimalEntered && fractionPart.isEmpty()

    fun toBigDecimal(): BigDecimal {
        // With no digits, even a negative builder gives unsigned ZERO. "12," parses as "12." which
        // is 12.
        val value = if (integerPart.isEmpty() && fractionPart.isEmpty()) {
            BigDecimal.ZERO
        } else {
            val bigDecimal = BigDecimal("$integerPart.$fractionPart")
            if (negative) bigDecimal.negate() else bigDecimal
        }
        return value
    }

    override fun toString(): String {
        val result = buildString {
            if (negative) append("-")
            // The display uses a comma, while toBigDecimal builds the value with a dot.
            append(if (decimalEntered) "$integerPart,$fractionPart" else integerPart)
        }
        return result
    }

    fun deleteLast() {
        // Deletion reverses entry order: fraction digits, then the separator, then integer digits,
        // then the sign.
        when {
            fractionPart.isNotEmpty() -> fractionPart = fractionPart.dropLast(1)
            decimalEntered -> decimalEntered = false
            integerPart.isNotEmpty() -> integerPart = integerPart.dropLast(1)
            negative -> negative = false
        }
    }

    /** @throws IllegalArgumentException if [digit] was not from 0 to 9 */
    fun appendDigit(digit: Int) {
        require(digit in 0..9) { "Number must be in [0, 9]" }
        when {
            // Digits past the length limits are silently ignored.
            decimalEntered && fractionPart.length < maxFractionalPartLength -> fractionPart += digit
            !decimalEntered && integerPart.length < maxIntegerPartLength -> {
                // A lone "0" is replaced, so entering 0 then 5 gives "5", not "05".
                integerPart = if (integerPart == "0") digit.toString() else integerPart + digit
            }
        }
    }

    /**
     * Append decimal separator to number. If no integer part was entered, then "0" is used as integer part.
     * If decimal separator was used before, then it is not used again
     */
    fun enterDecimalPoint() {
        if (!decimalEntered) {
            // A separator typed first yields "0,".
            if (integerPart.isEmpty()) integerPart += 0
            decimalEntered = true
        }
    }
}
