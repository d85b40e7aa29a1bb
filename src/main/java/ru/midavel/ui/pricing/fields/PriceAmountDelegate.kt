/*
 * Builds the price, amount and cost part of a table dialog row. When the section has editable
 * items, it reads the "price" and "amount" section items as floats, finds the tagged views in the
 * row container, and hands the numbers and views to an AmountCostBinder. That binder is the one
 * piece of state that restoreState, saveState, isSelectable and payload read or write. When the
 * section has no editable items the binder stays null and each of those methods does nothing or
 * yields null. saveState and restoreState share one nested bundle key and the same inner keys.
 */
package ru.midavel.ui.pricing.fields

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.findItemByTag
import ru.midavel.format.parseFloatOrNull as toAmountOrNull
import ru.midavel.ui.checklist.SectionItemFinder
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.widget.AmountCostBinder

class PriceAmountDelegate(
    v: ViewGroup, private val section: TableDialogSection, fixedPrice: Float?
) : SectionItemFinder() {

    /**
     * Null unless the section had editable items at construction; every member that uses it checks
     * for null first.
     */
    private var priceAmountWidget: AmountCostBinder? = null

    init {
        if (section.hasEditableItems()) {
            val priceSectionItem = findItemByTag(section, "price")
            val amountSectionItem = findItemByTag(section, "amount")
            // Price falls back from the section value, to fixedPrice, to zero. For example, no
            // "price" item with fixedPrice 12.5 gives 12.5, and with no fixedPrice either it gives
            // 0.
            val price = priceSectionItem?.value?.toAmountOrNull() ?: fixedPrice ?: 0.0f
            val amount = amountSectionItem?.value?.toAmountOrNull() ?: 0.0f
            val priceEdit = findValue(v, "price") as EditText?
            val amountEdit = findValue(v, "amount") as EditText?
            val costText = findValue(v, "cost") as TextView?
            if (amountEdit == null || costText == null) {
                throw IllegalStateException(
                    StringBuilder("view by tags not found ").apply {
                        append("priceEdit = ${priceEdit == null}, ")
                        append("amountEdit = ${amountEdit == null}, ")
                        append("costText = ${costText == null}")
                    }.toString()
                )
            }
            // The price view may be missing only when a fixedPrice is supplied, so the binder
            // always starts from either a price field or a fixed price.
            if (priceEdit == null && fixedPrice == null) {
                throw IllegalStateException("priceEdit or fixedPrice must be initialized")
            }
            priceAmountWidget = AmountCostBinder(price, amount, priceEdit, amountEdit, costText,
                { p -> onPriceChanged(p) }, { a -> onAmountChanged(a) }
            )
            // Safe call, because priceEdit may be null when a fixedPrice is used.
            priceEdit?.addTextChangedListener(LeadingZeroWatcher())
            amountEdit.addTextChangedListener(LeadingZeroWatcher())
        }
    }

    /**
     * Does nothing unless the binder exists and the bundle holds the nested state written by
     * saveState; missing inner entries default to 0 and false.
     */
    override fun restoreState(bundle: Bundle?) {
        val w = priceAmountWidget
        if (w != null && bundle != null) {
            val b = bundle.getBundle("price_amount_delegate_state")
            if (b != null) {
                w.setAmount(b.getFloat("price", 0.0f))
                w.setPrice(b.getFloat("amount", 0.0f))
                w.requestFocus(b.getBoolean("price_in_edit", false), b.getBoolean("amount_in_edit", false))
            }
        }
    }

    /**
     * Reloads the binder from the current section items, with a missing item becoming 0, and
     * always reports the row as not selectable.
     */
    override fun isSelectable(): Boolean {
        priceAmountWidget?.setAmount(findItemByTag(section, "amount")?.value?.toAmountOrNull() ?: 0f)
        priceAmountWidget?.setPrice(findItemByTag(section, "price")?.value?.toAmountOrNull() ?: 0f)
        return false
    }

    /**
     * Writes the binder's two numbers (null stored as 0) and its two focus flags into a nested
     * bundle, stored under one key in the row bundle.
     */
    override fun saveState(rowToSave: Bundle) {
        priceAmountWidget?.let { w ->
            val b = Bundle()
            b.putFloat("price", w.amount ?: 0.0f)
            b.putFloat("amount", w.price ?: 0.0f)
            b.putBoolean("price_in_edit", w.hasAmountFocus())
            b.putBoolean("amount_in_edit", w.hasPriceFocus())
            rowToSave.putBundle("price_amount_delegate_state", b)
        }
    }

    /**
     * Null when there is no binder; otherwise null numbers from the binder are sent as 0.
     */
    override val payload: Any? get() {
        return priceAmountWidget?.let { w ->
            PriceAmountData(w.amount ?: 0.0f, w.price ?: 0.0f)
        }
    }

    override fun release() {}

    /**
     * Passed to the binder as a change callback, together with onAmountChanged; both bodies are
     * empty, so changes are not acted on here.
     */
    fun onPriceChanged(price: Float) {}

    fun onAmountChanged(amount: Float) {}
}
