/*
 * Drives a calculator amount view. Each button method changes the Calculator input and then calls
 * updateResult, which evaluates the whole expression on the computation scheduler. Back on the
 * main thread, it redraws the expression text and sets the amount state from the result kind. Only
 * one evaluation is pending at a time, because each updateResult or clear disposes the previous
 * one first. The shown result is limited by the result length settings and by allowNegative, and
 * resources must be injected before any display code runs.
 */
package ru.midavel.calculator.presenter

import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import ru.midavel.R
import ru.midavel.controller.base.DestroyAwareController
import ru.midavel.calculator.CalcResult
import ru.midavel.calculator.Calculator
import ru.midavel.calculator.Token.NumberToken
import ru.midavel.calculator.Token.SymbolToken
import ru.midavel.calculator.Token.SymbolToken.OperatorToken
import ru.midavel.calculator.Token.SymbolToken.PlaceholderToken
import ru.midavel.format.fixedStripTrailingZeros
import ru.midavel.util.Disposables as DisposableUtils
import ru.midavel.calculator2.AmountView
import timber.log.Timber
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.Callable
import javax.inject.Inject

class CalculatorPresenter(
    var allowNegative: Boolean,
    maxIntegerLength: Int,
    maxFractionLength: Int,
    private val maxResultIntegerLength: Int,
    private val maxResultFractionLength: Int
) : DestroyAwareController<AmountView>() {

    /**
     * This is lateinit, so rendering tokens before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var resources: Resources

    private val input = Calculator(maxIntegerLength, maxFractionLength)
    /**
     * Holds the latest pending evaluation so that newer input or clear can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * Property initializers run in order first, so the Calculator is already built with the input
     * limits when these checks throw IllegalArgumentException for a zero or negative length.
     */
    init {
        if (maxIntegerLength <= 0) throw IllegalArgumentException("Max integer part length must be > 0")
        if (maxFractionLength <= 0) throw IllegalArgumentException("Max fractional part length must be > 0")
        if (maxResultIntegerLength <= 0) throw IllegalArgumentException("Max integer part length for result must be > 0")
        if (maxResultFractionLength <= 0) throw IllegalArgumentException("Max fractional part length for result must be > 0")
    }

    /**
     * A null value leaves the input empty, but evaluation still runs so the view gets the Empty
     * state.
     */
    fun setValue(value: BigDecimal?) {
        with(input) {
            reset()
            value?.let { appendNumber(it) }
        }
        updateResult()
    }

    /**
     * Disposing first keeps a stale evaluation from redrawing the view after it is cleared; the
     * text is then rebuilt from the empty tokens with no result and no trailing signs, and nothing
     * is evaluated.
     */
    fun clear() {
        DisposableUtils.disposeQuietly(disposable)
        input.reset()
        showFormattedResult(null, false, 0)
    }

    /**
     * The argument is passed straight to appendDigit as the digit to add.
     */
    fun setNumberScale(scale: Int) {
        input.appendDigit(scale)
        updateResult()
    }

    fun clearLastSymbol() {
        input.backspace()
        updateResult()
    }

    fun comma() {
        input.appendDecimalPoint()
        updateResult()
    }

    fun divide() {
        input.appendOperator(SymbolToken.OperatorToken.DivideToken)
        updateResult()
    }

    fun leftBracket() {
        input.openBracket()
        updateResult()
    }

    fun minus() {
        input.appendOperator(SymbolToken.OperatorToken.MinusToken)
        updateResult()
    }

    fun multiply() {
        input.appendOperator(SymbolToken.OperatorToken.MultiplyToken)
        updateResult()
    }

    fun plus() {
        input.appendOperator(SymbolToken.OperatorToken.PlusToken)
        updateResult()
    }

    fun rightBracket() {
        input.closeBracket()
        updateResult()
    }

    /**
     * The minus sign is not counted in the integer length. With maxResultIntegerLength 3, -999
     * passes, but 1234.5 has integer part "1234" of length 4, so only setAmountVisible(true)
     * happens. With maxResultFractionLength 2, 12.345 is shown as 12.34, because HALF_EVEN rounds
     * an exact tie toward the even digit 4.
     */
    private fun formatResult(value: BigDecimal) {
        // integer part too long, or negative result not allowed
        if (value.toBigInteger().abs().toString().length > maxResultIntegerLength ||
            (!allowNegative && value.signum() < 0)) {
            view.setAmountVisible(true)
            return
        }

        view.showAmount(value.setScale(maxResultFractionLength, RoundingMode.HALF_EVEN))
        view.setAmountVisible(false)
    }

    private fun showFormattedResult(
        value: BigDecimal?,
        negative: Boolean,
        leadingZeroTokenCount: Int
    ) {
        val text = buildDisplayText(value, negative, leadingZeroTokenCount)
        view.showAmountText(text)
    }

    private fun padWithSpaces(value: String) =
        " $value "

    /**
     * The text has three parts: the tokens, with operators padded by spaces; leadingZeroTokenCount
     * copies of the right bracket sign; and, only when value is non-null and negative is true, the
     * equal sign followed by the value. For example, a count of 2 appends two bracket signs.
     */
    private fun buildDisplayText(
        value: BigDecimal?,
        negative: Boolean,
        leadingZeroTokenCount: Int
    ): Spannable {
        val inputStr = input.tokens.joinToString("") {
            when (it) {
                is OperatorToken.PlusToken ->
                    padWithSpaces(resources.getString(R.string.calculator_plus_sign))
                is OperatorToken.MinusToken ->
                    padWithSpaces(resources.getString(R.string.calculator_minus_sign))
                is OperatorToken.MultiplyToken ->
                    padWithSpaces(resources.getString(R.string.calculator_multiply_sign))
                is OperatorToken.DivideToken ->
                    padWithSpaces(resources.getString(R.string.calculator_division_sign))
                is SymbolToken.OpenBracketToken ->
                    resources.getString(R.string.calculator_left_bracket_sign)
                is SymbolToken.CloseBracketToken ->
                    resources.getString(R.string.calculator_right_bracket_sign)
                is NumberToken -> it.numberBuilder.toString()
                is PlaceholderToken.LeadingZeroToken ->
                    resources.getString(R.string.calculator_minus_sign)
            }
        }

        val spannableBuilder = SpannableStringBuilder()

        spannableBuilder.append(inputStr)

        val spannableLength = with(resources) {
            getString(R.string.calculator_right_bracket_sign)
        }.repeat(leadingZeroTokenCount)

        spannableBuilder.append(spannableLength)

        // The light grey span covers exactly the appended bracket signs, from the builder length
        // minus their length to the end, and is skipped when no signs were added.
        if (spannableLength.isNotEmpty() && spannableBuilder.isNotEmpty()) {
            spannableBuilder.setSpan(
                ForegroundColorSpan(Color.LTGRAY),
                spannableBuilder.length - spannableLength.length,
                spannableBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The result uses a comma as its decimal separator, so "12.5" becomes "12,5"; in every
        // other case nothing is appended.
        val resultStr =
            if (value != null && negative) {
                StringBuilder().apply {
                    append(
                        padWithSpaces(
                            resources.getString(R.string.calculator_equal_sign)
                        )
                    )
                    append(
                        value.fixedStripTrailingZeros()
                            .toPlainString()
                            .replace(".", ",")
                    )
                }.toString()
            } else ""

        spannableBuilder.append(resultStr)

        return spannableBuilder
    }

    private fun updateResult() {
        // Cancelling the previous subscription keeps a slower, older evaluation from delivering
        // after a newer one.
        DisposableUtils.disposeQuietly(disposable)

        val newDisposable = Single.fromCallable(Callable { input.evaluate() })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ calcResult ->
                input.enabled = calcResult !is CalcResult.Error

                val result = calcResult as? CalcResult.Value
                val partialResult = calcResult as? CalcResult.Partial

                // Only Value supplies a value and a negative flag, and only Partial supplies the
                // count; every other kind passes null, false and 0.
                showFormattedResult(result?.value, result?.negative ?: false, partialResult?.count ?: 0)

                // Exactly one branch runs per result kind: Value goes through the length and sign
                // limits, Partial and Empty pass false to setAmountVisible, and Error passes true;
                // Empty also clears the shown amount.
                if (result != null) {
                    formatResult(result.value)
                } else if (partialResult != null) {
                    view.setAmountVisible(false)
                } else if (calcResult is CalcResult.Error) {
                    view.setAmountVisible(true)
                } else if (calcResult is CalcResult.Empty) {
                    view.setAmountVisible(false)
                    view.showAmount(null)
                }
            }, Timber::e)
            .addTo(destroyViewDisposables)

        // The field is set after subscribing, so the next updateResult or clear disposes this
        // evaluation.
        disposable = newDisposable
    }
}
