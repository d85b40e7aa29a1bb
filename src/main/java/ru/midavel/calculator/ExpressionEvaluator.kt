package ru.midavel.calculator

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.ArrayDeque
import java.util.Deque
import kotlin.math.max
import ru.midavel.core.util.calculator.ExpressionToken.Op.OperatorToken
import ru.midavel.core.util.calculator.ExpressionToken.Op.OperatorToken.DivideToken
import ru.midavel.core.util.calculator.ExpressionToken.Op.OperatorToken.MinusToken
import ru.midavel.core.util.calculator.ExpressionToken.Op.OperatorToken.MultiplyToken
import ru.midavel.core.util.calculator.ExpressionToken.Op.OperatorToken.PlusToken

/**
 * Infix-to-postfix conversion. The shunting-yard step runs in applyOperatorToStack and the pending
 * stack is flushed at the end.
 */
object ExpressionEvaluator {

    /**
     * Shunting-yard step. The receiver is the output queue; operators holds pending brackets,
     * placeholders and operators.
     */
    private fun Deque<ExpressionToken>.applyOperatorToStack(token: ExpressionToken.Op, operators: Deque<ExpressionToken.Op>) {
        when (token) {
            is ExpressionToken.Op.OpenBracketToken, is ExpressionToken.Op.PlaceholderToken -> operators.push(token)
            is ExpressionToken.Op.CloseBracketToken -> {
                // Pops back to the nearest open bracket and drops it. Without one, the whole stack
                // is drained.
                stackLoop@
                while (!operators.isEmpty()) {
                    when (val symbol = operators.pop()) {
                        is ExpressionToken.Op.OpenBracketToken -> break@stackLoop
                        is ExpressionToken.Op.OperatorToken, is ExpressionToken.Op.PlaceholderToken -> push(symbol)
                        else -> Unit
                    }
                }
            }
            is ExpressionToken.Op.OperatorToken -> {
                while (!operators.isEmpty()) {
                    val symbol = operators.pop()
                    // Stops at the first stacked entry with a lower id. Equal ids are emitted
                    // first, so 8 - 3 - 2 evaluates as (8 - 3) - 2 = 3.
                    if (symbol.id < token.id) {
                        operators.push(symbol)
                        break
                    }
                    push(symbol)
                }
                operators.push(token)
            }
        }
    }

    // Converts infix tokens to postfix order; the result is read from its tail.
    private fun List<ExpressionToken>.toPostfix(): ArrayDeque<ExpressionToken> {
        val operators = ArrayDeque<ExpressionToken.Op>()
        val output = ArrayDeque<ExpressionToken>()

        forEach {
            if (it is ExpressionToken.NumberToken) {
                output.push(it)
            } else {
                output.applyOperatorToStack(it as ExpressionToken.Op, operators)
            }
        }

        // Pending operators go to the output; unmatched open brackets are discarded.
        while (!operators.isEmpty()) {
            when (val operator = operators.pop()) {
                is ExpressionToken.Op.OperatorToken, is ExpressionToken.Op.PlaceholderToken -> output.push(operator)
                else -> Unit
            }
        }

        return output
    }

    private fun applyBinary(
        firstOperand: BigDecimal,
        secondOperand: BigDecimal,
        operation: OperatorToken
    ): BigDecimal {
        return when (operation) {
            PlusToken -> firstOperand.add(secondOperand)
            MinusToken -> firstOperand.subtract(secondOperand)
            MultiplyToken -> firstOperand.multiply(secondOperand)
            DivideToken -> {
                // Precision follows the longer operand with a floor of 16 digits, so 1 / 3 gives
                // 0.3333333333333333. A zero divisor makes divide throw ArithmeticException.
                val precision = max(firstOperand.precision(), secondOperand.precision()).coerceAtLeast(16)
                firstOperand.divide(secondOperand, MathContext(precision, RoundingMode.HALF_EVEN))
            }
        }
    }

    fun evaluate(infixExpression: List<ExpressionToken>): BigDecimal {
        val stack = ArrayDeque<BigDecimal>()
        val postfix = infixExpression.toPostfix()

        while (!postfix.isEmpty()) {
            when (val token = postfix.pollLast()) {
                is ExpressionToken.NumberToken -> stack.push(token.id.toBigDecimal())
                is ExpressionToken.Op.OperatorToken -> {
                    // The right operand is on top, so it is popped first; swapping these breaks
                    // minus and divide.
                    val secondOperand = stack.pop()
                    val firstOperand = stack.pop()
                    val result = applyBinary(firstOperand, secondOperand, token)
                    stack.push(result)
                }
                is ExpressionToken.Op.PlaceholderToken -> {
                    // LeadingZeroToken negates its operand, turning a leading minus into a unary
                    // one.
                    val operand = stack.pop()
                    when (token) {
                        is ExpressionToken.Op.PlaceholderToken.LeadingZeroToken -> stack.push(operand.negate())
                        else -> Unit
                    }
                }
                else -> error("Only numbers binary and unary operators must be in queue")
            }
        }

        // Empty input or a missing operand makes pop throw NoSuchElementException.
        return stack.pop()
    }
}
