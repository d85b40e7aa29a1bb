/*
 * Edits the four extra-charge percentages of a ForWorkItem: labor, machinery, material and
 * shipping. Each field gets the calculator keyboard and a text-change subscription. Each
 * subscription sends the field's parsed value through one shared lambda. That lambda fetches the
 * item at the row's current adapter position and sets the matching field. bind writes the item's
 * four values back into the fields as formatted percentages.
 */
package ru.midavel.ui.list.estimate.holder.margin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding3.widget.textChanges
import ru.midavel.R
import ru.midavel.estimate.ResourceKind
import ru.midavel.core.format.formatPercent
import ru.midavel.format.removePercentSign
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.margin.ForWorkItem
import ru.midavel.ui.widget.PercentageEditText
import java.math.BigDecimal

class MarginWorkViewHolder(itemView: View,
                           private val getItemAtPositionAction: (Int) -> AdapterItem) : ItemViewHolder<ForWorkItem>(itemView) {

    @BindView(R.id.labor)
    lateinit var laborExtraChargeView: PercentageEditText

    @BindView(R.id.machinery)
    lateinit var machineryExtraChargeView: PercentageEditText

    @BindView(R.id.material)
    lateinit var materialExtraChargeView: PercentageEditText

    @BindView(R.id.shipping)
    lateinit var shippingExtraChargeView: PercentageEditText

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        // Sets the item field chosen by costType. It does nothing while the row has no adapter
        // position, and throws if the item there is not a ForWorkItem or if costType is not one of
        // the four handled kinds.
        val publishCost = { costType: ResourceKind, value: BigDecimal ->
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = getItemAtPositionAction(position) as? ForWorkItem
                        ?: throw IllegalStateException("Incorrect item type")
                when (costType) {
                    ResourceKind.LABOR -> item.labor = value
                    ResourceKind.MACHINERY -> item.machinery = value
                    ResourceKind.MATERIAL -> item.material = value
                    ResourceKind.SHIPPING -> item.shipping = value
                    else -> throw IllegalStateException("Unexpected costType: $costType")
                }
            }
        }
        // For all four fields, the keyboard starts from the field's text with the percent sign
        // removed.
        CalculatorKeyboard.bindTextView(laborExtraChargeView, true, initialValueConverter = ::removePercentSign)
        CalculatorKeyboard.bindTextView(machineryExtraChargeView, true, initialValueConverter = ::removePercentSign)
        CalculatorKeyboard.bindTextView(materialExtraChargeView, true, initialValueConverter = ::removePercentSign)
        CalculatorKeyboard.bindTextView(shippingExtraChargeView, true, initialValueConverter = ::removePercentSign)
        // textChanges reports every change to the text, so the text that bind sets also runs
        // through publishCost.
        laborExtraChargeView.textChanges().subscribe { publishCost(ResourceKind.LABOR, laborExtraChargeView.bigDecimalValue) }
        machineryExtraChargeView.textChanges().subscribe { publishCost(ResourceKind.MACHINERY, machineryExtraChargeView.bigDecimalValue) }
        materialExtraChargeView.textChanges().subscribe { publishCost(ResourceKind.MATERIAL, materialExtraChargeView.bigDecimalValue) }
        shippingExtraChargeView.textChanges().subscribe { publishCost(ResourceKind.SHIPPING, shippingExtraChargeView.bigDecimalValue) }
    }

    /**
     * Each setText here sets a field's text, so the subscriptions above see it as a change.
     */
    override fun bind(item: ForWorkItem) {
        laborExtraChargeView.setText(formatPercent(item.labor))
        machineryExtraChargeView.setText(formatPercent(item.machinery))
        materialExtraChargeView.setText(formatPercent(item.material))
        shippingExtraChargeView.setText(formatPercent(item.shipping))
    }
}
