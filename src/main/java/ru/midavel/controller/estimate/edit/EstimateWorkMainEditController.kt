/*
 * Edits one work estimate item and, as a DimensionView, receives values pushed by
 * WorkEstimatePresenter. Two AmountCostBinder instances share the price field. One pairs it with
 * the item amount and cost, the other with the work amount and work cost. The presenter's
 * setWidth, setHeight and setDepth calls are routed into these binders, and saving the view state
 * passes only the work amount back to the presenter.
 */
package ru.midavel.controller.estimate.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import ru.midavel.R
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.edit.WorkEstimatePresenter
import ru.midavel.estimate.view.DimensionView
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.widget.AmountCostBinder
import timber.log.Timber

class EstimateWorkMainEditController(bundle: Bundle? = null) : EstimateEditController(bundle), DimensionView {

    @BindView(R.id.itemAmountText)
    lateinit var amountEdit: EditText

    @BindView(R.id.itemNameText)
    lateinit var nameText: TextView

    @BindView(R.id.itemPriceText)
    lateinit var priceEdit: EditText

    @BindView(R.id.itemCostText)
    lateinit var costText: TextView

    @BindView(R.id.itemCostWorkText)
    lateinit var costWorkText: TextView

    @BindView(R.id.itemUnitText)
    lateinit var unitEdit: EditText

    @BindView(R.id.itemWorkAmountText)
    lateinit var workAmountEdit: EditText

    /**
     * These stay null until onPostViewInflate, so the setters below use safe calls and do nothing
     * before then.
     */
    private var itemCostWidget: AmountCostBinder? = null
    private var workCostWidget: AmountCostBinder? = null
    @RequiredPresenter
    lateinit var editPresenter: WorkEstimatePresenter

    companion object {

    }

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)
        // The id comes from the "row_id" argument, and Bundle.getLong gives 0 if it is missing. It
        // is set before inject is called.
        editPresenter.estimateId = args.getLong("row_id")
        estimateComponent.inject(editPresenter)
    }

    override fun onSaveViewState(view: View, outState: Bundle) {
        super.onSaveViewState(view, outState)
        // Null when the field is blank or not a number, for example "" or "1,5".
        val value = workAmountEdit.text.toString().toFloatOrNull()
        // Only the work amount is passed; the other values keep their defaults
        editPresenter.setValues(totalAmount = value)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_estimate_edit_work_main, container, false)
    }

    override fun setColor(name: String) {
        nameText.text = name
    }

    /**
     * Saving the group only closes the screen.
     */
    override fun saveGroup() {
        close()
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        // Both binders start at price 0 and amount 0. Their change callbacks only log.
        itemCostWidget = AmountCostBinder(
                0f,
                0f,
                priceView = priceEdit,
                amountEditView = amountEdit,
                costView = costText,
                onPriceChanged = { Timber.d(it.toString()) },
                onAmountChanged = { Timber.d(it.toString()) }
        )

        workCostWidget = AmountCostBinder(
                0f,
                0f,
                priceView = priceEdit,
                amountEditView = workAmountEdit,
                costView = costWorkText,
                onPriceChanged = { Timber.d(it.toString()) },
                onAmountChanged = { Timber.d(it.toString()) }
        )

        // Only the work amount field gets LeadingZeroWatcher.
        workAmountEdit.addTextChangedListener(LeadingZeroWatcher())
    }

    override fun setIcon(units: String) {
        unitEdit.setText(units)
    }

    override fun setDepth(value:Float) {
        // The depth value becomes the price of the work binder only.
        workCostWidget?.setPrice(value)
    }

    override fun setWidth(value: Float) {
        // The width value is the amount for both binders.
        itemCostWidget?.setAmount(value)
        workCostWidget?.setAmount(value)
    }

    override fun setHeight(value: Float) {
        // The height value becomes the price of the item binder only.
        itemCostWidget?.setPrice(value)
    }
}
