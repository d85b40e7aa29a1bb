package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ru.midavel.R

/**
 * A receipt (check) row declared in a layout around its children: price and amount fields, the
 * cost they give and a counter text, bound by id once inflated; the cost follows price × amount.
 */
class EditCheckView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    @BindView(R.id.amountEditView) lateinit var amountEdit: EditText

    @BindView(R.id.priceEditView) lateinit var priceEdit: EditText

    @BindView(R.id.counter_text) lateinit var counterText: TextView

    @BindView(R.id.costView) lateinit var costText: TextView

    /** Price and amount as last read from the fields; null until the view is inflated. */
    var costBinder: AmountCostBinder? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        ButterKnife.bind(this)
        costBinder = AmountCostBinder(null, null, priceEdit, amountEdit, costText, null, null)
    }
}
