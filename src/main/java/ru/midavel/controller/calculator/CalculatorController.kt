/*
 * Drives an on-screen calculator keypad whose result is published to CalculatorKeyboard under the
 * id of the field that opened it. The static show, hide, reset and updateValue functions find a
 * single instance through its router tag, and its settings live as a Parcelable State in the args
 * bundle. Key presses go to the presenter, which reports back through the AmountView methods: text
 * for the expression line, the value to publish and the error label's visibility. The presenter is
 * built in init from the args, so a State must already be stored under ARGS_KEY, and
 * injectComponent later injects into that same instance.
 */
package ru.midavel.controller.calculator

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.core.os.bundleOf
import butterknife.BindView
import butterknife.BindViews
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.calculator.presenter.CalculatorPresenter
import ru.midavel.core.AppComponent
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.ui.helpers.editTransition
import ru.midavel.calculator2.AmountView
import java.math.BigDecimal

class CalculatorController(bundle: Bundle? = null) : BaseController(bundle), AmountView {

    /**
     * Assigned in init rather than by the injector; injectComponent only fills the presenter's own
     * dependencies.
     */
    @Inject
    lateinit var presenter: CalculatorPresenter

    @BindView(R.id.expressionTextView)
    lateinit var expressionTextView: TextView

    @BindView(R.id.expressionContainer)
    lateinit var expressionContainer: HorizontalScrollView

    @BindView(R.id.errorTextView)
    lateinit var errorTextView: TextView

    @BindView(R.id.closeButton)
    lateinit var closeButton: View

    @BindViews(
        R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4,
        R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9
    )
    /**
     * Bound in the order button0 to button9, so an entry's array index equals its key's digit.
     */
    lateinit var numberButtons: Array<@JvmSuppressWildcards View>

    @BindView(R.id.plusButton)
    lateinit var plusButton: View

    @BindView(R.id.minusButton)
    lateinit var minusButton: View

    @BindView(R.id.multiplyButton)
    lateinit var multiplyButton: View

    @BindView(R.id.divisionButton)
    lateinit var divisionButton: View

    @BindView(R.id.commaButton)
    lateinit var commaButton: View

    @BindView(R.id.leftBracketButton)
    lateinit var leftBracketButton: View

    @BindView(R.id.rightBracketButton)
    lateinit var rightBracketButton: View

    @BindView(R.id.clearButton)
    lateinit var clearButton: View

    /**
     * Stored in args under ARGS_KEY and rewritten through updateState; isAttached records whether
     * a field currently owns the calculator.
     */
    private data class State(
        val allowNegativeResult: Boolean,
        val maxIntegerPartLength: Int,
        val maxFractionalPartLength: Int,
        val maxIntegerPartLengthForResult: Int,
        val maxFractionalPartLengthForResult: Int,
        val id: Int,
        val isAttached: Boolean,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Booleans are written as 1 or 0, and the write order must match the read order in
         * createFromParcel field for field, or values land in the wrong properties.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (allowNegativeResult) 1 else 0)
            dest.writeInt(maxIntegerPartLength)
            dest.writeInt(maxFractionalPartLength)
            dest.writeInt(maxIntegerPartLengthForResult)
            dest.writeInt(maxFractionalPartLengthForResult)
            dest.writeInt(id)
            dest.writeInt(if (isAttached) 1 else 0)
        }

        private class StateCreator : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel): State {
                return State(
                    allowNegativeResult = source.readInt() != 0,
                    maxIntegerPartLength = source.readInt(),
                    maxFractionalPartLength = source.readInt(),
                    maxIntegerPartLengthForResult = source.readInt(),
                    maxFractionalPartLengthForResult = source.readInt(),
                    id = source.readInt(),
                    isAttached = source.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = StateCreator()
        }
    }

    // Keeps the end of the expression in view; skipped while no view is bound
    private val scrollRunnable = Runnable {
        if (::expressionContainer.isInitialized) {
            scrollToEnd(expressionContainer)
        }
    }

    override fun setAmountVisible(isVisible: Boolean) {
        errorTextView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Returning true consumes the back press; only the keyboard loses focus and the controller is
     * not popped.
     */
    override fun onBackPressed(): Boolean {
        CalculatorKeyboard.blur()
        return true
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(
            R.layout.controller_calculator, container, false
        )
    }

    override fun onBeforeViewDestroyed(view: View) {
        // Cancels a scroll still pending from showAmountText so it cannot run after this view is
        // gone.
        expressionContainer.removeCallbacks(scrollRunnable)
        super.onBeforeViewDestroyed(view)
    }

    fun createPresenter(): CalculatorPresenter {
        // Returns the presenter that already exists so a second call does not replace its state.
        if (::presenter.isInitialized) return presenter
        val state = loadState()
        return CalculatorPresenter(
            allowNegative = state.allowNegativeResult,
            state.maxIntegerPartLength, state.maxFractionalPartLength,
            state.maxIntegerPartLengthForResult, state.maxFractionalPartLengthForResult
        )
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // Passes each key's index, which is its digit because of the binding order.
        numberButtons.forEachIndexed { i, button ->
            button.setOnClickListener { presenter.setNumberScale(i) }
        }
        closeButton.setOnClickListener { CalculatorKeyboard.blur() }
        setClickActions(
            leftBracketButton to presenter::leftBracket,
            rightBracketButton to presenter::rightBracket,
            plusButton to presenter::plus,
            minusButton to presenter::minus,
            multiplyButton to presenter::multiply,
            divisionButton to presenter::divide,
            clearButton to presenter::clearLastSymbol,
            commaButton to presenter::comma,
        )
    }

    // show() hands a new controller its field's value at once, before any view binds presenters.
    init {
        presenter = createPresenter()
    }

    /**
     * Reads the current State, applies the change, and stores the result back under the same key,
     * so later loadState calls see it.
     */
    private fun updateState(change: (State) -> State) {
        val state = loadState()
        args.putParcelable(ARGS_KEY, change(state))
    }

    override fun showAmount(value: BigDecimal?) {
        // The id from State lets the keyboard deliver the value to the field that called show.
        CalculatorKeyboard.publishResult(loadState().id, value)
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The presenter was built by hand in init, so it gets its dependencies here.
        controllerComponent.inject(presenter)
    }

    override fun showAmountText(text: Spannable) {
        expressionTextView.text = text
        // Delayed by 70 ms so that layout has probably applied the new text before the scroll
        // distance is measured; a scroll still pending is cancelled in onBeforeViewDestroyed.
        expressionContainer.postDelayed(scrollRunnable, 70)
    }

    private fun scrollToEnd(scrollView: HorizontalScrollView) {
        val child = scrollView.getChildAt(scrollView.childCount - 1)
        // Distance from the visible right edge to the content's end plus end padding: with
        // child.right 500, paddingEnd 16, scrollX 0 and width 300, diff is 216 and the view
        // scrolls right by that much.
        val diff: Int = child.right + scrollView.paddingEnd - (scrollView.scrollX + scrollView.width)
        scrollView.smoothScrollBy(diff, 0)
    }

    private fun setClickActions(vararg buttons: Pair<View, () -> Unit>) {
        buttons.forEach { (view, action) ->
            view.setOnClickListener { action() }
        }
    }

    /**
     * Throws if the args hold no State, which is the case for a controller built with a null
     * bundle.
     */
    private fun loadState(): State = requireNotNull(args.getParcelable<State>(ARGS_KEY))

    companion object {

        private const val ARGS_KEY = "CalculatorControllerArgsKey"

        private const val TAG = "CalculatorController"

        fun reset(router: Router) {
            (router.getControllerWithTag(TAG) as? CalculatorController)
                ?.also { controller ->
                    controller.updateState { state ->
                        state.copy(isAttached = false)
                    }
                    // With isAttached false, the next show call for any id sets the new sign rule
                    // and initial value.
                    controller.presenter.clear()
                }
        }

        fun show(
            router: Router,
            id: Int,
            allowNegativeResult: Boolean,
            initialValue: BigDecimal? = null,
            maxIntegerPartLength: Int = 10,
            maxFractionalPartLength: Int = 6,
            maxIntegerPartLengthForResult: Int = 10,
            maxFractionalPartLengthForResult: Int = 6
        ) {
            CalculatorKeyboard.setEnabled(true)
            // Only one calculator lives under TAG, so a second show call reuses it instead of
            // pushing another.
            val controller = router.getControllerWithTag(TAG) as? CalculatorController ?: run {
                val controller = CalculatorController(
                    bundleOf(
                        ARGS_KEY to State(
                            allowNegativeResult,
                            maxIntegerPartLength,
                            maxFractionalPartLength,
                            maxIntegerPartLengthForResult,
                            maxFractionalPartLengthForResult,
                            id,
                            true
                        )
                    )
                )
                // The presenter already exists at this point because init created it in the
                // constructor.
                controller.presenter.setValue(initialValue)
                val transaction = RouterTransaction.with(controller)
                    .tag(TAG)
                transaction.editTransition(false)
                router.pushController(transaction)
                // The new controller was built with the given settings, so none of the later
                // updates are needed.
                return
            }
            // An attached calculator ignores this call, including its initialValue; only after
            // reset does the sign rule, id and value change. The four length limits are kept from
            // the first show in both cases.
            if (!controller.loadState().isAttached) {
                controller.updateState {
                    it.copy(
                        allowNegativeResult = allowNegativeResult,
                        id = id, isAttached = true
                    )
                }
                controller.presenter.allowNegative = allowNegativeResult
                controller.presenter.setValue(initialValue)
            }
        }

        fun hide(router: Router) {
            // Turns the keyboard off even if no calculator is found under the tag.
            CalculatorKeyboard.setEnabled(false)
            router.getControllerWithTag(TAG)
                ?.also { router.popController(it) }
        }

        // Ignored unless the calculator exists and was last shown for the same id, so one field
        // cannot overwrite the value opened for another.
        fun updateValue(router: Router, id: Int, initialValue: BigDecimal) {
            (router.getControllerWithTag(TAG) as? CalculatorController)
                ?.takeIf { it.loadState().id == id }
                ?.presenter?.setValue(initialValue)
        }
    }
}
