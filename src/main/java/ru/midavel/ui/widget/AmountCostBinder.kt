/*
 * Keeps a price and an amount in step with two text fields and shows their product in a cost view.
 * Text watchers on the fields parse the typed text into the price and amount properties, pass each
 * value to its optional callback, and recompute the cost. The setters only write formatted text
 * into the fields, so new values reach the properties through those watchers. The init block
 * attaches the watchers before writing the starting values, so those values are parsed and
 * reported like user input.
 */
package ru.midavel.ui.widget

import android.text.Editable
import android.widget.TextView
import ru.midavel.format.formatDecimalGrouped
import ru.midavel.format.formatForEdit
import ru.midavel.util2.SimpleTextWatcher

class AmountCostBinder(
    price: Float?,
    amount: Float?,
    private val priceView: TextView?,
    private val amountEditView: TextView,
    private val costView: TextView,
    private val onPriceChanged: ((Float) -> Unit)?,
    private val onAmountChanged: ((Float) -> Unit)?,
) {

    var price: Float? = price
        private set
    var amount: Float? = amount
        private set

    private var overrideCost: Float? = null

    init {
        priceView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = readPrice()
        })
        amountEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = readAmount()
        })
        // Because the watchers are already attached, each write here runs readAmount or readPrice
        // and fires its callback. A null argument leaves its field and property as passed in.
        setValues(price, amount)
        updateCostText()
    }

    private fun updateCostText() {
        val price = (price ?: 0f)
        val amount = (amount ?: 0f)

        // Missing values count as zero. For example, price 2.5 and amount 4 give 10.0, which is
        // formatted for display.
        val cost = overrideCost ?: (price * amount)

        val costText = cost.toString().formatDecimalGrouped()
        this.costView.text = costText
    }

    private fun readAmount() {
        // Text that does not parse, including empty text, stores 0, so the property is never null
        // after the first edit.
        amount = amountEditView.text.toString().toFloatOrNull() ?: 0f
        onAmountChanged?.invoke(amount ?: 0f)
        updateCostText()
    }

    private fun readPrice() {
        price = priceView?.text.toString().toFloatOrNull() ?: 0f
        onPriceChanged?.invoke(price ?: 0f)
        updateCostText()
    }

    fun hasAmountFocus(): Boolean {
        return amountEditView.hasFocus()
    }

    fun hasPriceFocus(): Boolean {
        return priceView?.hasFocus() ?: false
    }

    /**
     * A null amount is ignored. Otherwise the text written here fires the watcher, which updates
     * the amount property and calls onAmountChanged.
     */
    fun setAmount(amount: Float?) {
        amount?.let {
            val string = it.toString().formatForEdit()
            this.amountEditView.text = string
        }
    }

    fun setPrice(price: Float?) {
        price?.let {
            val string = it.toString().formatForEdit()
            this.priceView?.text = string
        }
    }

    fun setValues(price: Float?, amount: Float?) {
        setAmount(amount)
        setPrice(price)
    }

    /**
     * When both flags are true, only the price view is focused.
     */
    fun requestFocus(focusPrice: Boolean, focusAmount: Boolean) {
        if (focusPrice) priceView?.requestFocus()
        else if (focusAmount) amountEditView.requestFocus()
    }
}
