/*
 * Edits one new-position row. The typed name and percentage value are written straight into the
 * NewPositionItem at the row's current adapter position, and the delete button reports that
 * position to its callback. initViews binds the views and listeners once, while bind only fills
 * the views from an item.
 */
package ru.midavel.ui.list.estimate.holder.margin

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding3.widget.textChanges
import ru.midavel.R
import ru.midavel.format.removePercentSign
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.mapping.setValueIfNonZero
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.margin.NewPositionItem
import ru.midavel.ui.widget.PercentageEditText

class MarginPositionViewHolder(itemView: View,
                               private val getItemAtPositionAction: (Int) -> AdapterItem,
                               private val deleteItemAtPositionAction: (Int) -> Unit) : ItemViewHolder<NewPositionItem>(itemView) {

    @BindView(R.id.item_id)
    lateinit var indexView: TextView

    @BindView(R.id.name)
    lateinit var nameView: TextView

    @BindView(R.id.value)
    lateinit var valueView: PercentageEditText

    @BindView(R.id.btn_delete)
    lateinit var deleteButton: ImageButton

    @SuppressLint("CheckResult")
    override fun initViews() {
        ButterKnife.bind(this, itemView)
        deleteButton.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                deleteItemAtPositionAction(adapterPosition)
            }
        }
        // Looks the item up again on each text change rather than keeping the bound item, so an
        // edit goes to whatever item now sits at this position; any other item type throws.
        val new = { getItemAtPositionAction(adapterPosition) as? NewPositionItem
                ?: throw IllegalStateException("Incorrect item type") }
        nameView.textChanges().subscribe { c ->
            if (adapterPosition != RecyclerView.NO_POSITION) {
                new().name = c.toString()
            }
        }
        valueView.textChanges().subscribe {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                new().value = valueView.bigDecimalValue
            }
        }
        // Attaches the calculator keyboard to the value field, passing the field's text through
        // removePercentSign before editing starts.
        CalculatorKeyboard.bindTextView(valueView, true, initialValueConverter = ::removePercentSign)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(item: NewPositionItem) {
        // Numbers rows from adapter position minus two, so the row at position 3 shows "1.".
        indexView.text = "${adapterPosition - 2}."
        nameView.text = item.name
        valueView.setValueIfNonZero(item.value)
    }

    companion object
}
