/*
 * Connects one table dialog section's price and amount edit fields and its cost text to an
 * AmountCostBinder, and forwards every value change to onChangeListener. The init block reads
 * starting values from the section items tagged "price" and "amount", finds the three views by
 * tag, and gives focus to the amount field once when the section data is a new CheckChangeData.
 * saveState writes a nested bundle under "checks_delegate_state". restoreState reads it back into
 * the binder, and fromBundle rebuilds a CheckChangeData from the same bundle.
 */
package ru.midavel.ui.pricing.fields

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.findItemByTag
import ru.midavel.format.parseFloatOrNull
import ru.midavel.util.predicate.showKeyboard
import ru.midavel.mapping.moveSelectionToEnd
import ru.midavel.ui.checklist.SectionItemFinder
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.widget.AmountCostBinder

internal class CheckDelegate(
    viewGroup: ViewGroup,
    val section: TableDialogSection,
) : SectionItemFinder() {
    /**
     * Both start at 0 and change only through the binder callbacks, not from the section items.
     */
    var price = 0F
    var amount = 0F

    /**
     * собственное представление состояния для полей цены и количества (см. [restoreState])
     */
    private val priceWidget: AmountCostBinder
    /**
     * Called with (amount, price) after either field changes; release sets it to null.
     */
    var onChangeListener: ((amount: Float, price: Float) -> Unit)? = null


    init {
        val priceItem = findItemByTag(section, "price")
        val amountItem = findItemByTag(section, "amount")
        // A missing item, a null value or text that does not parse all fall back to 0.
        val priceText: Float = priceItem?.value?.parseFloatOrNull() ?: 0f
        val amountText: Float = amountItem?.value?.parseFloatOrNull() ?: 0f

        // The check below throws IllegalStateException unless all three tagged views exist, so a
        // delegate cannot be built without them.
        val priceEdit = findValue(viewGroup, "price") as EditText?
        val amountEdit = findValue(viewGroup, "amount") as EditText?
        val costText = findValue(viewGroup, "cost") as TextView?

        check(priceEdit != null && amountEdit != null && costText != null) {
            "view by tags not found:\n" +
                    "priceEdit = ${priceEdit == null}\n" +
                    "amountEdit = ${amountEdit == null}}\n" +
                    "costText = ${costText == null}"
        }

        // Each callback stores its new value before invoking the listener with both current
        // values, so a price change to 12.5 while amount is 2 reports (2, 12.5).
        priceWidget = AmountCostBinder(
            priceText,
            amountText,
            priceEdit,
            amountEdit,
            costText,
            {
                price = it
                onChangeListener?.invoke(amount, price)
            },
            {
                amount = it
                onChangeListener?.invoke(amount, price)
            },
        )

        priceEdit.addTextChangedListener(LeadingZeroWatcher())
        amountEdit.addTextChangedListener(LeadingZeroWatcher())

        val data = section.data as? CheckChangeData
        if (data != null) {
            // focusRequested is written back to the section's data object, so building the
            // delegate again for the same section does not grab focus or open the keyboard a
            // second time.
            if (data.new && !data.focusRequested) {
                // это новое поле
                // => (1) фокус на вводе количества
                // => (2) открыть клавиатуру
                amountEdit.requestFocus()
                showKeyboard(amountEdit)
                data.focusRequested = true
                // post queues the cursor move to run later on the view's thread, after the focus
                // request above.
                amountEdit.post {
                    amountEdit.moveSelectionToEnd()
                }
            }
        }
    }

    /**
     * Every call reloads the binder from the section's tagged items. It returns true only when the
     * data is a CheckChangeData marked new, and false for any other data or null.
     */
    override fun isSelectable(): Boolean {
        val priceItem = findItemByTag(section, "price")
        priceWidget.setAmount(priceItem?.value?.parseFloatOrNull() ?: 0f)
        val amountItem = findItemByTag(section, "amount")
        priceWidget.setPrice(amountItem?.value?.parseFloatOrNull() ?: 0f)

        return (section.data as? CheckChangeData)?.new ?: false
    }

    /**
     * "new" is written only for CheckChangeData data and "id" only when section.id is non-null. A
     * null binder value is stored as 0.
     */
    override fun saveState(state: Bundle) {
        val csBundle = Bundle()
        (section.data as? CheckChangeData)?.let {
            csBundle.putBoolean("new", it.new)
        }
        section.id?.let { id -> csBundle.putLong("id", id) }
        csBundle.putFloat("price", priceWidget.amount ?: 0f)
        csBundle.putFloat("amount", priceWidget.price ?: 0f)
        csBundle.putBoolean("price_in_edit", priceWidget.hasAmountFocus())
        csBundle.putBoolean("amount_in_edit", priceWidget.hasPriceFocus())
        state.putBundle("checks_delegate_state", csBundle)
    }

    /**
     * Does nothing when the bundle or its nested "checks_delegate_state" bundle is absent.
     */
    override fun restoreState(bundle: Bundle?) {
        // восстанавливаем состояние полей ввода цены / количества
        bundle?.getBundle("checks_delegate_state")?.let { csBundle ->
            priceWidget.setAmount(csBundle.getFloat("price"))
            priceWidget.setPrice(csBundle.getFloat("amount"))
            priceWidget.requestFocus(
                csBundle.getBoolean("price_in_edit"),
                csBundle.getBoolean("amount_in_edit")
            )
        }
    }

    override fun release() {
        onChangeListener = null
    }

    companion object {
        /**
         * Bundle getters return false or 0 for absent keys, so a state saved without "new" or "id"
         * gives new = false and id = 0 rather than null. focusRequested always starts false.
         */
        fun fromBundle(bundle: Bundle?): CheckChangeData? {
            return bundle?.getBundle("checks_delegate_state")?.let { csBundle ->
                CheckChangeData(
                    new = csBundle.getBoolean("new"),
                    id = csBundle.getLong("id"),
                    price = csBundle.getFloat("price"),
                    amount = csBundle.getFloat("amount"),
                )
            }
        }
    }
}
