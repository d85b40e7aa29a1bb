/*
 * Binds a unit price, an amount and a percentage extra charge to three read-only outputs: cost,
 * customer unit price and customer cost. Watchers on the input fields parse the text into
 * BigDecimal state and call updateTotals. The setters only write text into the fields and rely on
 * those watchers to update the state. The init block attaches the watchers first, then writes the
 * starting values, then refreshes the outputs.
 */
package ru.midavel.ui.widget

import android.text.Editable
import android.widget.TextView
import ru.midavel.format.toFormattedDecimal
import ru.midavel.format.toRubleString
import ru.midavel.data.mapping.divideWithMathContext
import ru.midavel.data.mapping.parseDecimalOrZero
import ru.midavel.util2.SimpleTextWatcher
import java.math.BigDecimal

class PriceMarkupBinder(
    unitPrice: BigDecimal?,
    amount: BigDecimal?,
    extraCharge: BigDecimal?,
    private val unitPriceView: TextView?,
    private val amountEditView: TextView,
    private val extraChargeEditView: PercentageEditText,
    private val costView: TextView,
    private val customerPriceView: TextView,
    private val customerCostView: TextView
) {

    private var unitPrice = unitPrice
    private var amount = amount
    private var extraCharge = extraCharge
    private var overrideCost: BigDecimal? = null

    init {
        unitPriceView?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = readUnitPrice()
        })
        amountEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = readAmount()
        })
        extraChargeEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) = readExtraCharge()
        })
        setValues(unitPrice, amount, extraCharge)
        updateTotals()
    }

    /**
     * Missing inputs count as zero. For unit price 200, amount 3 and extra charge 15, the markup
     * is 15/100, the cost is 600, the customer price is 200·0.15 + 200 = 230 and the customer cost
     * is 690.
     */
    private fun updateTotals() {
        val unitPrice = this.unitPrice ?: BigDecimal.ZERO
        val amount = this.amount ?: BigDecimal.ZERO
        val extraCharge = this.extraCharge ?: BigDecimal.ZERO
        // extra charge is given in percent
        val markup = extraCharge.divideWithMathContext(BigDecimal(100))
        val cost = overrideCost ?: unitPrice.multiply(amount)
        val customerPrice = unitPrice.multiply(markup) + unitPrice
        val customerCost = cost.multiply(markup) + cost

        costView.text = cost.toFormattedDecimal()
        customerPriceView.text = customerPrice.toFormattedDecimal()
        customerCostView.text = customerCost.toFormattedDecimal()
    }


    private fun readAmount() {
        amount = amountEditView.text.toString().parseDecimalOrZero()
        updateTotals()
    }

    private fun readExtraCharge() {
        // The charge comes from the percentage field's decimal value, not from its raw text.
        extraCharge = extraChargeEditView.bigDecimalValue
        updateTotals()
    }

    private fun readUnitPrice() {
        unitPrice = unitPriceView?.text.toString().parseDecimalOrZero()
        updateTotals()
    }

    /**
     * Returns null and writes nothing for a null amount. Otherwise the written text fires the
     * watcher, which updates the state.
     */
    fun setAmount(amount: BigDecimal?): Unit? = amount?.let {
        val string = it.toRubleString()
        this.amountEditView.text = string
    }

    fun setExtraCharge(extraCharge: BigDecimal?): Unit? = extraCharge?.let {
        val string = it.toRubleString()
        this.extraChargeEditView.setText(string)
    }

    fun setUnitPrice(unitPrice: BigDecimal?): Unit? = unitPrice?.let {
        val string = it.toRubleString()
        this.unitPriceView?.text = string
    }

    /**
     * Each write fires a watcher and a recompute. The final updateTotals still refreshes the
     * outputs when every argument is null or the unit price view is absent.
     */
    fun setValues(unitPrice: BigDecimal?, amount: BigDecimal?, extraCharge: BigDecimal?) {
        setAmount(amount)
        setUnitPrice(unitPrice)
        setExtraCharge(extraCharge)
        updateTotals()
    }
}
