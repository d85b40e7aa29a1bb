/*
 * Builds an arithmetic expression as a list of tokens from key presses and evaluates it on demand.
 * Each append method looks at the last token to decide whether the input is accepted, replaces
 * something, or is ignored. openBrackets and operandCount are kept in step with the tokens as they
 * are added and removed. Evaluation is handed to ExpressionEvaluator only once all brackets are
 * closed and the last token is complete.
 */
package ru.midavel.calculator

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * @param maxIntegerLength the maximum number of digits in integer part, which can be entered
 * @param maxFractionLength the maximum number of digits in fraction part, which can be entered
 */
class Calculator(
    private val maxIntegerLength: Int,
    private val maxFractionLength: Int
) {
    /**
     * Number of open brackets which are not closed yet
     */
    private var openBrackets = 0
    /**
     * Number of number tokens currently in the list; evaluate passes true as the second argument
     * of CalcResult.Value once it exceeds 1.
     */
    private var operandCount = 0
    val tokens = mutableListOf<Token>()

    /**
     * Gates only the creation of new tokens; reset leaves it unchanged.
     */
    var enabled = true

    init {
        require(maxIntegerLength > 0) { "Max integer part length must be > 0" }
        require(maxFractionLength > 0) { "Max fractional part length must be > 0" }
    }

    /**
     * Returns the builder that digits go to: the trailing number if there is one, otherwise a new
     * empty number, unless the last token is a close bracket or input is disabled. A null result
     * means the key press is dropped.
     */
    private fun currentNumberBuilder(): NumberBuilder? {
        val lastToken = tokens.lastOrNull()
        val numberBuilder = when {
            lastToken is Token.NumberToken -> lastToken.numberBuilder
            // For example, after "2 +" a digit starts a new number token and operandCount becomes
            // 2.
            lastToken !is Token.SymbolToken.CloseBracketToken && enabled -> {
                operandCount++
                NumberBuilder(maxIntegerLength, maxFractionLength, false).also {
                    tokens += Token.NumberToken(it)
                }
            }
            else -> null
        }
        return numberBuilder
    }

    /** Tokens can be evaluated if all brackets are closed and last token is complete number or close bracket */
    private fun isEvaluable(): Boolean {
        val last = tokens.lastOrNull()
        return last != null && openBrackets == 0 && (
                (last is Token.NumberToken && last.numberBuilder.isComplete()) ||
                        last is Token.SymbolToken.CloseBracketToken)
    }

    /** Evaluate expression.
     * @return counted value or [CalcResult.Error] if evaluation failed */
    fun evaluate(): CalcResult = when {
        tokens.isEmpty() -> CalcResult.Empty
        !isEvaluable() -> CalcResult.Partial(openBrackets)
        else -> {
            // Any exception thrown during evaluation or rounding becomes CalcResult.Error.
            runCatching {
                val value = ExpressionEvaluator.evaluate(tokens)
                // Caps the scale without padding it: 0.3333333333 with a maxFractionLength of 2
                // becomes 0.33, while 1.5 keeps its scale of 1.
                val roundedValue = value.setScale(minOf(value.scale(), maxFractionLength), RoundingMode.HALF_EVEN)
                CalcResult.Value(roundedValue, operandCount > 1)
            }.getOrElse { CalcResult.Error }
        }
    }

    fun appendNumber(bigDecimal: BigDecimal) {
        val token = tokens.lastOrNull()
        // A whole number is added only where an operand may start: at the beginning or after an
        // operator, open bracket or placeholder.
        if (token !is Token.SymbolToken.CloseBracketToken && token !is Token.NumberToken && enabled) {
            tokens.add(
                Token.NumberToken(
                    NumberBuilder.create(bigDecimal, maxIntegerLength, maxFractionLength)
                )
            )
            operandCount++
        }
    }

    fun appendOperator(operator: Token.SymbolToken.OperatorToken) {
        if (!enabled) return
        val last = tokens.lastOrNull()
        when {
            last is Token.NumberToken && last.numberBuilder.isComplete() || last is Token.SymbolToken.CloseBracketToken ->
                tokens.add(operator)
            // A second operator in a row replaces the first, so "2 + ×" becomes "2 ×".
            last is Token.SymbolToken.OperatorToken -> tokens[tokens.lastIndex] = operator
            // At the start or after an open bracket, only minus has an effect: it appends
            // LeadingZeroToken, and any other operator is ignored.
            last == null || last is Token.SymbolToken.OpenBracketToken ->
                if (operator is Token.SymbolToken.OperatorToken.MinusToken)
                    tokens.add(Token.SymbolToken.PlaceholderToken.LeadingZeroToken)
        }
    }

    fun appendDigit(digit: Int) {
        currentNumberBuilder()?.appendDigit(digit)
    }

    fun reset() {
        openBrackets = 0
        operandCount = 0
        tokens.clear()
    }

    /**
     * Removes one character from a trailing number and drops the token once it is empty. A removed
     * bracket gives back its count, so openBrackets always equals the open-bracket tokens minus
     * the close-bracket tokens.
     */
    fun backspace() {
        val last = tokens.lastOrNull()
        if (last != null) {
            if (last is Token.NumberToken) {
                last.numberBuilder.deleteLast()
                if (last.numberBuilder.isEmpty()) {
                    tokens.removeAt(tokens.lastIndex)
                    operandCount--
                }
            } else {
                tokens.removeAt(tokens.lastIndex)
                when (last) {
                    is Token.SymbolToken.CloseBracketToken -> openBrackets++
                    is Token.SymbolToken.OpenBracketToken -> openBrackets--
                    else -> {}
                }
            }
        }
    }

    fun appendDecimalPoint() {
        currentNumberBuilder()?.enterDecimalPoint()
    }

    fun openBracket() {
        val last = tokens.lastOrNull()
        // "2(" and ")(" are rejected.
        if (last !is Token.SymbolToken.CloseBracketToken && last !is Token.NumberToken && enabled) {
            tokens.add(Token.SymbolToken.OpenBracketToken)
            openBrackets++
        }
    }

    fun closeBracket() {
        // The bracket also needs a complete number or a close bracket before it, so "()" and
        // "(2+)" are rejected.
        if (openBrackets == 0 || !enabled) return
        val last = tokens.lastOrNull()
        if (last is Token.NumberToken && last.numberBuilder.isComplete() || last is Token.SymbolToken.CloseBracketToken) {
            tokens.add(Token.SymbolToken.CloseBracketToken)
            openBrackets--
        }
    }
}
