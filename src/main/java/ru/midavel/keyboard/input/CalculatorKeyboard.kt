/*
 * Connects numeric text fields to a calculator keyboard through two Rx subjects. Bound fields push
 * InputChanged, Blur and InputCommitted events into the events stream, keyed by the field's view
 * id. Whoever consumes getEvents can answer through publishResult. The focused field whose id
 * matches the result then writes the value back into its text. The bind helpers make room for the
 * keyboard by padding or shifting views by the largest of the system bottom inset, the supplied
 * padding and the keyboard height.
 */
package ru.midavel.keyboard.input

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import ru.midavel.R
import ru.midavel.format.fixedStripTrailingZeros
import ru.midavel.format.toBigDecimalOrNullWithCommaReplacement
import ru.midavel.mapping.getDimenPixelInt
import ru.midavel.mapping.isPhoneInLandscapeOrientation
import ru.midavel.ui.helpers.text.CommaDecimalTransformation
import ru.midavel.util2.ApiLevel
import ru.midavel.util2.animateTransitionY
import ru.midavel.util2.doOnApplyWindowInsets
import ru.midavel.util2.showCopyPasteMenuOnLongClick
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlin.math.max

object CalculatorKeyboard {

    /**
     * index is the view id of the target field, matched in bindTextView's subscription.
     */
    class CalculationResult(
        val index: Int,
        val value: BigDecimal?
    )

    sealed class InputEvent {
        /**
         * value is null when the field's text does not parse as a decimal.
         */
        class InputChanged(val index: Int, val value: BigDecimal?, val negativeAllowed: Boolean) :
            InputEvent()

        object Hide : InputEvent()
        object Blur : InputEvent()
        class InputCommitted(val index: Int, val value: BigDecimal) : InputEvent()
    }

    /**
     * A PublishSubject gives subscribers only the events emitted after they subscribe.
     */
    private val events: PublishSubject<InputEvent> = PublishSubject.create()
    /**
     * A BehaviorSubject replays its latest result on subscribe, so a field re-attached while
     * focused with a matching id gets that value written again.
     */
    private val results: BehaviorSubject<CalculationResult> = BehaviorSubject.create()


    /**
     * Read only by keyboardHeight, so a change takes effect at the next insets dispatch, not at
     * once.
     */
    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun publishResult(index: Int, result: BigDecimal?) {
        results.onNext(CalculationResult(index, result))
    }

    internal fun hide() {
        events.onNext(InputEvent.Hide)
    }

    internal fun blur() {
        events.onNext(InputEvent.Blur)
    }

    fun getEvents(): Observable<InputEvent> {
        return events
    }

    fun getResults(): Observable<CalculationResult> {
        return results
    }

    /**
     * Set up a [TextView] (or subclass) to support calculator keyboard input.
     */
    fun bindTextView(
            textView: TextView,
            negativeAllowed: Boolean,
            resultConverter: (BigDecimal?) -> String = { decimal ->
                decimal
                        ?.fixedStripTrailingZeros()
                        ?.toPlainString().orEmpty()
            },
            onFocusChanged: (View, Boolean) -> Unit = { _, _ -> },
            initialValueConverter: (String) -> String? = { it },
            maxIntegerDigits: Int = 10,
            maxFractionDigits: Int = 6
    ) {
        // The id is the field's key in events and results, so a view without one gets a generated
        // id.
        if (textView.id == View.NO_ID) {
            textView.id = View.generateViewId()
        }
        val id = textView.id

        var disposable: Disposable? = null

        textView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Dropping any earlier subscription keeps repeated attaches from stacking
                // subscribers.
                disposable?.dispose()
                disposable = CalculatorKeyboard.getResults()
                        .subscribe { result ->
                            if (result.index == id && textView.hasFocus()) {
                                // Clearing and then appending replaces the whole text. With the
                                // default converter a null value gives an empty field, and 2.500
                                // gives "2.5".
                                textView.editableText.clear()
                                textView.editableText.append(resultConverter(result?.value))
                            }
                        }
            }

            override fun onViewDetachedFromWindow(v: View) {
                disposable?.dispose()
            }
        })

        // Together with turning off showSoftInputOnFocus on API 21 and later, this keeps focus
        // from opening the system keyboard.
        textView.setRawInputType(InputType.TYPE_CLASS_TEXT)
        if (ApiLevel.isLollipopOrLater()) {
            textView.showSoftInputOnFocus = false
        }
        textView.isSoundEffectsEnabled = false
        textView.setTransformationMethod(CommaDecimalTransformation())
        textView.isCursorVisible = false
        // The first lambda returns null for text that breaks the field's rules, such as a negative
        // value when negativeAllowed is false or an integer part longer than maxIntegerDigits.
        // Otherwise it rounds half-even to maxFractionDigits: "-3,14159265" becomes "-3.141593".
        textView.showCopyPasteMenuOnLongClick({
            it.toString().toBigDecimalOrNullWithCommaReplacement()
                    ?.takeIf { decimal ->
                        (decimal.signum() != -1 || negativeAllowed)
                                && decimal.toBigInteger().abs().toString().length <= maxIntegerDigits
                    }
                    ?.setScale(maxFractionDigits, RoundingMode.HALF_EVEN)
                    ?.fixedStripTrailingZeros()
                    ?.toPlainString()
        }) { text ->
            text.toString().toBigDecimalOrNullWithCommaReplacement()?.let {
                // Text that does not parse is dropped without any event.
                events.onNext(InputEvent.InputCommitted(id, it))
            }
        }
        // Announces the current value of the field to the keyboard
        val publishInput = {
            val text = initialValueConverter(textView.text.toString())
            val value = text?.toBigDecimalOrNullWithCommaReplacement()
            events.onNext(InputEvent.InputChanged(id, value, negativeAllowed))
        }

        // A click re-announces a field that already has focus, where no focus change would fire.
        textView.setOnClickListener {
            publishInput()
        }
        // The caller's onFocusChanged runs before any event is emitted.
        textView.setOnFocusChangeListener { view, hasFocus ->
            onFocusChanged(view, hasFocus)
            if (hasFocus) {
                publishInput()
            } else {
                events.onNext(InputEvent.Blur)
            }
        }
    }

    /**
     * Pad the bottom of a [View] by the larger of its bottom inset and the keyboard height.
     */
    fun bindBottomPadding(view: View, compositeDisposable: CompositeDisposable) {
        // Starting from 0, the 300 ms debounce merges bursts of inset dispatches into the last
        // height, and distinctUntilChanged skips re-setting equal padding. The empty error handler
        // ignores stream errors.
        val paddingEvents = BehaviorSubject.createDefault(0)
        paddingEvents
                .debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, it) }, {})
                .addTo(compositeDisposable)
        view.doOnApplyWindowInsets { _: View, windowInsets: WindowInsetsCompat, padding: Rect ->
            val height = max(windowInsets.systemWindowInsetBottom, max(padding.bottom, view.context.keyboardHeight()))
            paddingEvents.onNext(height)
            // The insets are handed back unchanged.
            windowInsets
        }
    }

    /**
     * Set up a [View] to apply insets as padding.
     */
    fun bindInsets(view: View) {
        view.doOnApplyWindowInsets { _: View, windowInsets: WindowInsetsCompat, padding: Rect ->
            val bottom = max(windowInsets.systemWindowInsetBottom, max(padding.bottom, view.context.keyboardHeight()))
            // The top padding is replaced by the system top inset, while the bottom follows the
            // same maximum as bindBottomPadding, applied right away without debounce.
            view.setPadding(view.paddingLeft, windowInsets.systemWindowInsetTop, view.paddingRight, bottom)
            windowInsets
        }
    }

    /**
     * Set up a [View] for translating on insets.
     */
    fun bindTranslation(from: View, targetView: View, compositeDisposable: CompositeDisposable) {
        // Each pair is the previous target and the new target. The subscriber uses only the new
        // target and animates from the view's live translationY.
        val translationEvents = BehaviorSubject.createDefault(Pair(0f, 0f))
        translationEvents
                .debounce(200, TimeUnit.MILLISECONDS).distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    targetView.animateTransitionY(targetView.translationY, it.second)
                }, {})
                .addTo(compositeDisposable)
        // Each animation starts from the view's current translation instead of from 0.
        var lastTransitionY = 0f
        from.doOnApplyWindowInsets { _: View, windowInsets: WindowInsetsCompat, padding: Rect ->
            val ty =
                    -max(windowInsets.systemWindowInsetBottom, max(padding.bottom, from.context.keyboardHeight())).toFloat() / 2
            translationEvents.onNext(Pair(lastTransitionY, ty))
            // This stores the target as the first element of the next pair.
            lastTransitionY = ty
            windowInsets
        }
    }

    private fun Context.keyboardHeight(): Int {
        // The keyboard counts as zero height when disabled or on a phone in landscape.
        if (enabled && !resources.isPhoneInLandscapeOrientation()) {
            return getDimenPixelInt(R.dimen.calculator_keyboard_height)
        }
        return 0
    }
}
