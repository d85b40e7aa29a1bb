/*
 * A screen for editing an existing estimate group's name, unit and amount, which also shows the
 * group's unit price and cost for both the estimate and the customer. The presenter fills the form
 * through showFormStatus, which also keeps both cost totals. From then on, each edit of the amount
 * recomputes the two prices locally by dividing those totals by the amount. Saving checks the name
 * and then calls the presenter's saveItem. Deleting waits for a confirmation dialog and then calls
 * deleteItem. A reported failure shows a snackbar whose retry repeats the save or the delete. The
 * bundle key "row_id" carries the group id to injectComponent, saveGroup and deleteGroup.
 */
package ru.midavel.controller.estimate.edit

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.arellomobile.mvp.presenter.InjectPresenter
import com.bluelinelabs.conductor.Controller
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.AlertDialogController.ButtonType
import ru.midavel.controller.ProgressDialogController
import ru.midavel.data.mapping.divWithMathContext as divideWithMathContext
import ru.midavel.data.mapping.isZero
import ru.midavel.data.mapping.parseDecimalOrZero
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter
import ru.midavel.estimate.edit.BudgetEstimateEditPresenter.GroupRowModel
import ru.midavel.estimate.view.FormFieldView
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.format.AmountFormatter
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.view.table.action.OnPositionDeleteListener
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.util2.SimpleTextWatcher

class BudgetEstimateEditGroupController(bundle: Bundle? = null) : EstimateEditController(bundle), FormFieldView, AlertDialogController.ButtonListener {

    companion object Factory {
        /**
         * Request code of the delete confirmation. onButtonClicked compares against it so that
         * callbacks from other dialogs are ignored.
         */
        private const val BUDGET_ESTIMATE_GROUP_DELETE_DIALOG = 1

        /**
         * Puts the id under "row_id" and makes the parent the target controller. setRequired later
         * casts that target to OnPositionDeleteListener, so the parent passed here must implement
         * it.
         */
        fun create(id: Long, parent: Controller?): Controller = BudgetEstimateEditGroupController(Bundle().apply {
            putLong("row_id", id)
        }).apply {
            parent?.let { targetController = it }
        }
    }

    @BindView(R.id.content) lateinit var contentContainer: View
    @BindView(R.id.edit_amount) lateinit var amountEditView: EditText
    @BindView(R.id.non_editable_amount_field_description) lateinit var nonEditableAmountFieldDescriptionView: View
    @BindView(R.id.amount_edit_layout) lateinit var amountEditLayout: View
    @BindView(R.id.price) lateinit var priceView: TextView
    @BindView(R.id.cost) lateinit var costView: TextView
    @BindView(R.id.customer_price) lateinit var customerPriceView: TextView
    @BindView(R.id.customer_cost) lateinit var customerCostView: TextView
    @BindView(R.id.edit_name) lateinit var nameEditView: EditText
    @BindView(R.id.edit_unit) lateinit var unitEditView: EditText
    @BindView(R.id.name_edit_layout) lateinit var nameEditLayout: TextInputLayout

    /**
     * Kept so that onPreViewDestroy can dismiss the indefinite snackbar, which would otherwise
     * outlive the view.
     */
    private var snackbar: Snackbar? = null
    /**
     * Group cost total captured in showFormStatus, used as the numerator when prices are
     * recomputed. It stays zero until the presenter first calls showFormStatus.
     */
    private var baseCost: BigDecimal = BigDecimal.ZERO
    private var customerBaseCost: BigDecimal = BigDecimal.ZERO

    @InjectPresenter lateinit var editPresenter: BudgetEstimateEditPresenter

    override fun isNew(): Boolean = false

    override fun injectComponent(estimateComponent: EstimateComponent) {
        super.injectComponent(estimateComponent)
        // The presenter gets the group id from the arguments before the component injects its
        // dependencies.
        editPresenter.groupId = args.getLong("row_id")
        estimateComponent.inject(editPresenter)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_budget_estimate_edit_group, container, false)

    override fun showFormStatus(groupValues: GroupRowModel) {
        nameEditView.setText(groupValues.name)

        unitEditView.setText(groupValues.unit)
        amountEditView.setText(AmountFormatter.formatForEdit(groupValues.amount))
        priceView.text = AmountFormatter.formatDecimalGrouped(groupValues.price)
        costView.text = AmountFormatter.formatDecimalGrouped(groupValues.cost)
        customerPriceView.text = AmountFormatter.formatDecimalGrouped(groupValues.customerPrice)
        customerCostView.text = AmountFormatter.formatDecimalGrouped(groupValues.customerCost)
        // The cost texts are parsed back into decimals so that later amount edits can recompute
        // prices without asking the presenter.
        baseCost = parseDecimalOrZero(groupValues.cost)
        customerBaseCost = parseDecimalOrZero(groupValues.customerCost)
    }

    override fun setFormEnabled(enabled: Boolean) {
        ProgressDialogController.showProgress(this, enabled)
    }

    override fun setFieldValue(message: String, delete: Boolean) {
        view?.run {
            // LENGTH_INDEFINITE keeps the message up until retry is tapped or the view is
            // destroyed. The delete flag decides whether retry repeats deleteGroup or saveGroup.
            snackbar = Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).apply {
                setAction(R.string.retry) {
                    KeyboardUtils.hideKeyboard(activity)
                    if (delete) {
                        deleteGroup()
                    } else {
                        saveGroup()
                    }
                }
            }
            snackbar?.show()
        }
    }

    override fun setRequired(required: Boolean) {
        // The screen is popped first in both cases. Only when the flag is true is the parent told
        // that its row is gone.
        close()
        if (required) {
            // Lets the parent table drop the removed group
            (targetController as OnPositionDeleteListener).onPositionDeleted()
        }
    }

    override fun onPostViewCreate(view: View) {
        super.onPostViewCreate(view)
        // Padding follows the calculator keyboard only until the view is destroyed.
        CalculatorKeyboard.bindBottomPadding(contentContainer, untilDestroyView)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        CalculatorKeyboard.bindTextView(amountEditView, false)
        amountEditView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(string: Editable) {
                val amount = parseDecimalOrZero(string.toString())
                // A zero amount, for example an empty field, would make the division fail, so both
                // prices show "0" instead.
                if (amount.isZero()) {
                    priceView.text = "0"
                    customerPriceView.text = "0"
                } else {
                    // Price is the total divided by the amount. For example, a cost of 1200 with
                    // amount 4 gives a price of 300; the customer price is derived the same way.
                    val price = baseCost.divideWithMathContext(amount)
                    priceView.text = AmountFormatter.toFormattedDecimal(price)
                    val customerPrice = customerBaseCost.divideWithMathContext(amount)
                    customerPriceView.text = AmountFormatter.toFormattedDecimal(customerPrice)
                }
            }
        })
    }

    override fun onPreViewDestroy(view: View) {
        super.onPreViewDestroy(view)
        // The reference is cleared as well, so a later setFieldValue starts with a fresh snackbar.
        snackbar?.dismiss()
        snackbar = null
    }

    override fun saveGroup() {
        val groupId: Long = args.getLong("row_id")
        val name = nameEditView.text.toString()
        val unit = unitEditView.text.toString()
        val amount = parseDecimalOrZero(amountEditView.text.toString())
        // Only an empty name is rejected, so a name of spaces passes. The error is set and saving
        // stops; a valid name clears any earlier error.
        if (name.isEmpty()) {
            nameEditLayout.error = activity?.getString(R.string.error_can_not_be_empty)
            return
        } else {
            nameEditLayout.error = null
        }
        editPresenter.saveItem(groupId, name, unit, amount)
    }

    private fun deleteGroup() {
        val groupId: Long = args.getLong("row_id")
        editPresenter.deleteItem(groupId)
    }

    /**
     * The dialog is dismissed for any button from the delete request, but only the positive button
     * actually deletes.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: ButtonType) {
        if(requestCode != BUDGET_ESTIMATE_GROUP_DELETE_DIALOG) {
            return
        }
        AlertDialogController.dismiss(router, BUDGET_ESTIMATE_GROUP_DELETE_DIALOG)
        if (whichButton == ButtonType.POSITIVE) {
            deleteGroup()
        }
    }

    override fun setReadOnly(readOnly: Boolean) {
        // Read-only shows the description and disables the amount field with a transparent
        // background. Passing false only hides the description and leaves the field's enabled
        // state as it was.
        nonEditableAmountFieldDescriptionView.visibility = if (readOnly) View.VISIBLE else View.GONE
        if (readOnly) {
            amountEditView.isEnabled = false
            amountEditView.setBackgroundResource(android.R.color.transparent)
        }
    }

    @OnClick(R.id.delete)
    fun onDeleteGroupButtonClick() {
        // The confirmation's answer comes back through onButtonClicked with this request code.
        val config = AlertDialogController.DialogConfig(
            BUDGET_ESTIMATE_GROUP_DELETE_DIALOG,
            titleRes = R.string.remove_estimate_group_dialog_title,
            messageRes = R.string.remove_estimate_group_dialog_message,
            positiveRes = R.string.delete,
            negativeRes = R.string.cancel
        )
        AlertDialogController.show(this, router, config)
    }
}
