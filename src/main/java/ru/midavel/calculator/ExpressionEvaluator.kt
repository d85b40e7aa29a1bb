/*
 * Evaluates a tokenized arithmetic expression to a BigDecimal in two passes. The first pass is a
 * shunting-yard conversion of the infix token list into postfix order. The second pass evaluates
 * that postfix sequence on a value stack. The conversion pushes its output onto the head of a
 * deque, so evaluate reads it back with pollLast to get left-to-right postfix order. Precedence
 * comes from each symbol's id, and unary placeholders pass through the same stacks as binary
 * operators.
 */
package ru.midavel.calculator

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.ArrayDeque
import java.util.Deque
import kotlin.math.max
import ru.midavel.calculator.Token.SymbolToken.OperatorToken
import ru.midavel.calculator.Token.SymbolToken.OperatorToken.DivideToken
import ru.midavel.calculator.Token.SymbolToken.OperatorToken.MinusToken
import ru.midavel.calculator.Token.SymbolToken.OperatorToken.MultiplyToken
import ru.midavel.calculator.Token.SymbolToken.OperatorToken.PlusToken

object ExpressionEvaluator {

    /**
     * The receiver is the postfix output deque. An incoming operator first moves to the output
     * every stacked symbol whose id is not lower than its own, so operators with equal ids leave
     * left to right, and then it is stacked itself. A closing bracket drains the stack down to the
     * matching open bracket, which is discarded.
     */
    private fun Deque<Token>.applyOperatorToStack(token: Token.SymbolToken, operators: Deque<Token.SymbolToken>) {
        when (token) {
            is Token.SymbolToken.OpenBracketToken, is Token.SymbolToken.PlaceholderToken -> operators.push(token)
            is Token.SymbolToken.CloseBracketToken -> {
                stackLoop@
                while (!operators.isEmpty()) {
                    when (val symbol = operators.pop()) {
                        is Token.SymbolToken.OpenBracketToken -> break@stackLoop
                        is Token.SymbolToken.OperatorToken, is Token.SymbolToken.PlaceholderToken -> push(symbol)
                        else -> Unit
                    }
                }
            }
            is Token.SymbolToken.OperatorToken -> {
                while (!operators.isEmpty()) {
                    val symbol = operators.pop()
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
    private fun List<Token>.toPostfix(): ArrayDeque<Token> {
        val operators = ArrayDeque<Token.SymbolToken>()
        val output = ArrayDeque<Token>()

        forEach {
            if (it is Token.NumberToken) {
                output.push(it)
            } else {
                output.applyOperatorToStack(it as Token.SymbolToken, operators)
            }
        }

        // Symbols still stacked after the last token are flushed top first, and any leftover open
        // brackets are dropped.
        while (!operators.isEmpty()) {
            when (val operator = operators.pop()) {
                is Token.SymbolToken.OperatorToken, is Token.SymbolToken.PlaceholderToken -> output.push(operator)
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
                // The quotient keeps the larger operand precision but never fewer than 16 digits,
                // so 1 divided by 3 yields 0.3333333333333333. A zero divisor makes divide throw
                // ArithmeticException.
                val precision = max(firstOperand.precision(), secondOperand.precision()).coerceAtLeast(16)
                firstOperand.divide(secondOperand, MathContext(precision, RoundingMode.HALF_EVEN))
            }
        }
    }

    fun evaluate(infixExpression: List<Token>): BigDecimal {
        val stack = ArrayDeque<BigDecimal>()
        val postfix = infixExpression.toPostfix()

        while (!postfix.isEmpty()) {
            when (val token = postfix.pollLast()) {
                is Token.NumberToken -> stack.push(token.numberBuilder.toBigDecimal())
                is Token.SymbolToken.OperatorToken -> {
                    // The right operand sits on top, so it is popped first; swapping these two
                    // pops would reverse subtraction and division.
                    val secondOperand = stack.pop()
                    val firstOperand = stack.pop()
                    val result = applyBinary(firstOperand, secondOperand, token)
                    stack.push(result)
                }
                is Token.SymbolToken.PlaceholderToken -> {
                    val operand = stack.pop()
                    // A leading-zero placeholder replaces its operand with the operand's negation.
                    when (token) {
                        is Token.SymbolToken.PlaceholderToken.LeadingZeroToken -> stack.push(operand.negate())
                        else -> Unit
                    }
                }
                else -> error("Only numbers binary and unary operators must be in queue")
            }
        }

        // The one value left is the result; a token list that leaves no value makes pop throw
        // NoSuchElementException.
        return stack.pop()
    }
}
