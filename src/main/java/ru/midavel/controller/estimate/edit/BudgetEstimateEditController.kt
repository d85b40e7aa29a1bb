/*
 * Runs an editing screen for one budget estimate position: name, unit, price, quantity, markup
 * percent and cost type. onPostViewInflate wires the inputs to a PriceMarkupBinder for derived
 * cost figures, to calculator keyboard bindings and to a suggestion list fed by editPresenter.
 * saveGroup validates name and unit, then submitPosition adds or updates the row depending on the
 * "new" argument. Presenter results come back through the SummaryView overrides, and confirmation
 * or error dialogs report back through onButtonClicked by request code. The "row_id" and "new"
 * arguments written by create are read throughout the class.
 */
package ru.midavel.controller.estimate.edit

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bluelinelabs.conductor.Controller

import com.google.android.material.textfield.TextInputLayout

import java.math.BigDecimal

import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.estimate.ResourceKind
import ru.midavel.data.mapping.parseDecimalOrZero
import ru.midavel.util.predicate.NotEmptyPredicate
import ru.midavel.format.removePercentSign
import ru.midavel.mapping.getDimenPixInt
import ru.midavel.mapping.rowTypeColorRes
import ru.midavel.estimate.edit.EstimateEditPresenter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.text.LeadingZeroWatcher
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.ui.estimate.adapter.CostTypeSpinnerAdapter
import ru.midavel.ui.suggestion.SuggestionAdapter
import ru.midavel.ui.suggestion.SuggestionPositionViewHolder
import ru.midavel.ui.widget.PercentageEditText
import ru.midavel.ui.widget.PriceMarkupBinder
import ru.midavel.util2.AnalyticsLogger
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setVisible
import ru.midavel.estimate.view.SummaryView
import ru.midavel.view.table.action.OnPositionDeleteListener

class BudgetEstimateEditController(
    args: Bundle? = null
) : EstimateEditController(args), SummaryView, AlertDialogController.AlertDialogListener {

    /**
     * Checks name and unit in saveGroup; either failing blocks submission.
     */
    private val validator = NotEmptyPredicate()
    lateinit var editPresenter: EstimateEditPresenter
    lateinit var nameEditLayout: TextInputLayout
    lateinit var nameEditView: EditText
    lateinit var unitEditView: EditText
    lateinit var priceEditView: EditText
    lateinit var amountEditView: EditText
    lateinit var extraChargeEditView: PercentageEditText

    lateinit var costView: TextView
    lateinit var customerPriceView: TextView
    lateinit var customerCostView: TextView
    /**
     * Stays null until onPostViewInflate creates it, so the presenter setters that reach it
     * through ?. do nothing before then.
     */
    private var costCalculator: PriceMarkupBinder? = null

    lateinit var unitEditLayout: TextInputLayout
    lateinit var costTypeSpinner: Spinner
    lateinit var costTypeMarker: View

    lateinit var deletePositionBtn: Button
    lateinit var contentContainer: View

    lateinit var directorySuggestionsButton: CheckBox
    lateinit var suggestionsRecyclerView: RecyclerView
    lateinit var suggestionsGradientView: View

    override fun onButtonClicked(
        requestCode: Int,
        whichButton: AlertDialogController.ButtonType
    ) {
        // The dialog is dismissed whichever button was pressed; only a non-negative button goes on
        // to act on the request code.
        AlertDialogController.dismiss(router, requestCode)
        if (whichButton == AlertDialogController.ButtonType.NEGATIVE) return
        when (requestCode) {
            101 -> saveGroup()
            // Codes 102 and 103 both lead to deletePosition.
            102, 103 -> deletePosition()
        }
    }

    private fun deletePosition() {
        editPresenter.deletePosition(args.getLong("row_id"))
    }

    private fun showDeleteConfirmation() {
        AlertDialogController.show(
            this, router, AlertDialogController.DialogConfig(
                requestCode = 103,
                titleRes = R.string.remove_estimate_position_dialog_title,
                messageRes = R.string.remove_budget_estimate_position_dialog_message,
                negativeRes = R.string.cancel,
                positiveRes = R.string.delete
            )
        )
    }

    /**
     * Hands unfinished field values to the presenter. Unlike saveGroup, an empty or unparsable
     * price or quantity becomes null here rather than zero, and a spinner with no adapter yields a
     * null cost type.
     */
    override fun onSaveViewState(
        view: View,
        outState: Bundle
    ) {
        super.onSaveViewState(view, outState)
        val name = nameEditView.text.toString()
        val unit = unitEditView.text.toString()
        val price = priceEditView.text.toString().toBigDecimalOrNull()
        val quantity = amountEditView.text.toString().toBigDecimalOrNull()
        val costType = (costTypeSpinner.adapter as CostTypeSpinnerAdapter?)?.selectedCostType
        val extraCharge = extraChargeEditView.bigDecimalValue
        editPresenter.fillPositionFields(
            unit, price, quantity, name, costType, extraCharge
        )
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View =
        inflater.inflate(R.layout.controller_budget_estimate_edit, container, false)

    /**
     * Replacing the editable's contents fires the name TextChangeWatcher, so a suggestion query
     * follows if the suggestions checkbox is checked.
     */
    override fun setPlaceholder(name: String) {
        nameEditView.editableText.clear()
        nameEditView.editableText.append(name)
    }

    override fun onPostViewCreate(view: View) {
        super.onPostViewCreate(view)
        // The padding binding lasts until the view is destroyed.
        CalculatorKeyboard.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun isNew() = args.getBoolean("new", false)

    override fun saveGroup() {
        val name = nameEditView.text.toString()
        val unit = unitEditView.text.toString()
        val price = priceEditView.text.toString().parseDecimalOrZero()
        val quantity = amountEditView.text.toString().parseDecimalOrZero()
        val extraCharge = extraChargeEditView.bigDecimalValue

        // Old errors are cleared first so a now-valid field stops showing one; both fields are
        // checked before returning, so both errors can show at once.
        nameEditLayout.error = null
        unitEditLayout.error = null
        var valid = true
        // May be null when the controller has no activity, which leaves the error unset even
        // though validation fails.
        val message = activity?.getString(R.string.error_can_not_be_empty)
        if (!validator.test(name)) {
            nameEditLayout.error = message
            valid = false
        }
        if (!validator.test(unit)) {
            unitEditLayout.error = message
            valid = false
        }
        // Non-null cast: the adapter is set in onPostViewInflate, so this throws if saveGroup runs
        // before inflation.
        val costType = (costTypeSpinner.adapter as CostTypeSpinnerAdapter).selectedCostType
        if (valid) {
            submitPosition(name, unit, quantity, price, costType, extraCharge)
        }
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        if (isNew()) AnalyticsLogger.logEvent("Estimate Section Table New Position Popup")
        costCalculator = PriceMarkupBinder(
            null,
            null,
            null,
            priceEditView,
            amountEditView,
            extraChargeEditView,
            costView,
            customerPriceView,
            customerCostView
        )
        priceEditView.addTextChangedListener(LeadingZeroWatcher())
        amountEditView.addTextChangedListener(LeadingZeroWatcher())

        costTypeSpinner.adapter = CostTypeSpinnerAdapter(v.context)
        costTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                val adapter = parent.adapter as CostTypeSpinnerAdapter
                // The adapter records the selection itself; selectedCostType, read on save,
                // depends on this call.
                adapter.setSelectedPosition(position)
                val costType = adapter.getCostType(position)
                costTypeMarker.setBackgroundResource(rowTypeColorRes(costType))
            }

            override fun onNothingSelected(view: AdapterView<*>?) {}
        }
        // New rows start at position 0; showSummary may later select another position.
        costTypeSpinner.setSelection(0)

        if (!isNew()) {
            deletePositionBtn.setVisible(true)
            deletePositionBtn.setOnClickListener { showDeleteConfirmation() }
        } else {
            deletePositionBtn.setVisible(false)
        }

        CalculatorKeyboard.bindTextView(priceEditView, true)
        CalculatorKeyboard.bindTextView(amountEditView, false)
        CalculatorKeyboard.bindTextView(
            extraChargeEditView, true,
            initialValueConverter = ::removePercentSign
        )

        // Tapping a suggestion passes it to loadPositionForEdit.
        suggestionsRecyclerView.adapter = SuggestionAdapter(editPresenter::loadPositionForEdit)
        suggestionsRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            private val verticalOffset =
                v.context.getDimenPixInt(R.dimen.directory_suggestion_position_vertical_offset)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only position suggestions get the vertical padding; other item types keep zero
                // offsets.
                if (parent.getChildViewHolder(view) is SuggestionPositionViewHolder) {
                    outRect.set(0, verticalOffset, 0, verticalOffset)
                }
            }
        })
        setupSuggestionScroll(v.context)

        directorySuggestionsButton.setOnCheckedChangeListener { _, isChecked ->
            editPresenter.setProgressVisible(isChecked)
            // Checking the box with a non-empty name queries it at once rather than waiting for
            // the next edit.
            if (isChecked && nameEditView.length() > 0) {
                editPresenter.onQueryChanged(nameEditView.text.toString())
            }
        }
        nameEditView.addTextChangedListener(TextChangeWatcher { text ->
            if (directorySuggestionsButton.isChecked) editPresenter.onQueryChanged(text)
        })
        // Gaining focus queries even an empty name and ignores the checkbox state.
        nameEditView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) editPresenter.onQueryChanged(nameEditView.text.toString())
        }
    }

    /**
     * Fades a gradient over the suggestion list while more content lies below the visible area.
     */
    private fun setupSuggestionScroll(context: Context) {
        suggestionsRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val verticalOffset =
                context.getDimenPixInt(R.dimen.directory_suggestion_position_vertical_offset)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val linearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager
                val position = linearLayoutManager.findLastVisibleItemPosition()
                if (position < 0) return
                // Usable height is the list's height minus one item offset. Example: a 400 px list
                // with an 8 px offset gives 392; a last item 60 px tall ending at 420 overflows by
                // 28, which is not above 30, so the gradient hides.
                val height =
                    suggestionsRecyclerView.bottom - suggestionsRecyclerView.top - verticalOffset
                val safeView = linearLayoutManager.findViewByPosition(position) ?: return
                val overflow = safeView.bottom - height
                // Non-null assertion: the adapter is set in onPostViewInflate before this listener
                // is added.
                val isLastItem = position == suggestionsRecyclerView.adapter!!.itemCount - 1
                // The gradient stays until the last suggestion is mostly visible
                updateSuggestionsAlpha(!isLastItem || overflow > safeView.height / 2)
            }

            // Starts null so the first call never matches the last-state check.
            private var lastVisible: Boolean? = null
            private fun updateSuggestionsAlpha(show: Boolean) {
                // These checks skip animations that would not change anything: a state already
                // requested, or an alpha already at its target.
                if (show == lastVisible) return
                if (show && suggestionsGradientView.alpha >= 1f) return
                if (!show && suggestionsGradientView.alpha <= 0f) return
                lastVisible = show
                // Fades over 300 ms between fully transparent and fully opaque.
                suggestionsGradientView.animate().alpha(if (!show) 0f else 1f).setDuration(300)
                    .start()
            }
        })
    }

    override fun setExpanded(isExpanded: Boolean) {
        close()
        // The target controller must implement OnPositionDeleteListener; create sets a target only
        // when a parent is given, so otherwise this cast throws.
        if (isExpanded) (targetController as OnPositionDeleteListener).onPositionDeleted()
    }

    /**
     * When false, this also hides the list and gradient and unchecks the box; unchecking fires the
     * checked-change listener, which calls setProgressVisible(false).
     */
    override fun setChecked(isChecked: Boolean) {
        directorySuggestionsButton.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (isChecked) return
        suggestionsRecyclerView.visibility = View.GONE
        suggestionsGradientView.visibility = View.GONE
        directorySuggestionsButton.isChecked = false
    }

    override fun setHighlighted(isChecked: Boolean) {
        // The guard avoids firing the checked-change listener, and its presenter calls, for an
        // unchanged state.
        if (directorySuggestionsButton.isChecked == isChecked) return
        directorySuggestionsButton.isChecked = isChecked
    }

    override fun setActive(isActive: Boolean) {
        // Showing needs a focused name field and a checked box; hiding always goes ahead.
        if (isActive) {
            if (!nameEditView.isFocused) return
            if (!directorySuggestionsButton.isChecked) return
        }
        suggestionsRecyclerView.visibility = if (isActive) View.VISIBLE else View.GONE
        suggestionsGradientView.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    override fun showWork(estimateComponent: EstimateComponent) {
        super.showWork(estimateComponent)
        editPresenter.setRowId(args.getLong("row_id"))
        // Passes the row id to the presenter and injects the presenter's dependencies from the
        // component.
        estimateComponent.inject(editPresenter)
    }

    override fun setMaximum(amount: BigDecimal) {
        costCalculator?.setAmount(amount)
    }

    override fun setError(unit: String) {
        unitEditView.setText(unit)
    }

    private fun submitPosition(
        name: String,
        unit: String,
        amount: BigDecimal,
        price: BigDecimal,
        costType: ResourceKind,
        extraCharge: BigDecimal
    ) {
        // Reads the same "new" flag as isNew, defaulting to false when absent.
        if (args.getBoolean("new")) editPresenter.addPosition(
            name,
            unit,
            amount,
            price,
            costType,
            extraCharge
        ) else editPresenter.updatePosition(
            args.getLong("row_id"),
            name,
            unit,
            amount,
            price,
            costType,
            extraCharge
        )
    }

    override fun setTotal(extraMargin: BigDecimal) {
        costCalculator?.setExtraCharge(extraMargin)
    }

    override fun showChoices2(suggestions: List<AdapterItem>) {
        // An empty result leaves the previous list in place, and results that arrive after focus
        // moves away or the box is unchecked are dropped.
        if (suggestions.isEmpty()) return
        if (!nameEditView.isFocused) return
        if (!directorySuggestionsButton.isChecked) return
        (suggestionsRecyclerView.adapter as? SuggestionAdapter)?.submitList(suggestions)
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // The enabled flag is passed straight to the progress dialog.
        ProgressDialogController.show(this, enabled)
    }

    override fun showSummary(costType: ResourceKind) {
        // Spinner positions are taken to follow ResourceKind ordinal order, as onItemSelected maps
        // positions back through getCostType.
        costTypeSpinner.setSelection(costType.ordinal)
    }

    override fun setMinimum(price: BigDecimal) {
        costCalculator?.setUnitPrice(price)
    }

    override fun setTitleVisible(message: String, asRetry: Boolean) {
        AlertDialogController.show(
            this, router, AlertDialogController.DialogConfig(
                requestCode = if (asRetry) 102 else 101,
                titleRes = R.string.default_error_text,
                message = message,
                negativeRes = R.string.close,
                positiveRes = R.string.retry
            )
        )
    }

    companion object {
        /**
         * Defaults give row id -1 and an existing-row edit; the parent becomes the target
         * controller that setExpanded notifies.
         */
        fun create(
            position: Long = -1,
            new: Boolean = false,
            parent: Controller? = null
        ): BudgetEstimateEditController =
            BudgetEstimateEditController(
                Bundle().apply {
                    putLong("row_id", position)
                    putBoolean("new", new)
                },
            ).also {
                if (parent != null) it.setTargetController(parent)
            }
    }

}
