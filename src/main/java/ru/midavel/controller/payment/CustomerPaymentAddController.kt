/*
 * Drives a customer payment form that adds an estimate picker to the shared payment form. When the
 * base class calls submitPayment, the estimate id is taken from the arguments, or from the spinner
 * if none was passed. Each field is then checked and every failing one shows its own error. Only a
 * complete set reaches ProjectPaymentPresenter.addPayment. The presenter fills the spinner through
 * showPayments, can hide the picker through showConsolidation, and reports a created payment
 * through showAction.
 */
package ru.midavel.controller.payment

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import butterknife.BindView
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.core.AppComponent
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.di.account.ProjectPaymentPresenter
import ru.midavel.presenter.progress.ConsolidationView

class CustomerPaymentAddController @JvmOverloads constructor(args: Bundle? = null) : AbstractCustomerPaymentController(args), ConsolidationView {

    @Inject
    lateinit var presenter: ProjectPaymentPresenter

    @BindView(R.id.estimateContainer)
    lateinit var estimateContainer: View
    @BindView(R.id.estimateSpinner)
    lateinit var estimateSpinner: Spinner
    @BindView(R.id.estimateError)
    lateinit var estimateError: View
    @BindView(R.id.estimateTitle)
    lateinit var estimateTitle: TextView
    @BindView(R.id.estimateLine)
    lateinit var estimateLine: View

    /**
     * When visible, the title and underline turn red; otherwise they go back to their normal
     * colors. Colors are applied only while an activity is attached.
     */
    private fun setEstimateErrorVisible(visible: Boolean) {
        estimateError.visibility = if (visible) View.VISIBLE else View.GONE
        activity?.let {
            estimateTitle.setTextColor(ContextCompat.getColor(it, if (visible) R.color.red else R.color.black_A38))
            estimateLine.setBackgroundColor(ContextCompat.getColor(it, if (visible) R.color.red else R.color.black_A12))
        }
    }

    private fun showDatePickerDialog() {
        // When create gets no projectId, it stores null. Bundle.getLong then returns the -1
        // default here.
        var estimateId: Long? = args.getLong(ESTIMATE_ID_KEY, -1)
        // No estimate passed in the arguments: take the one selected in the spinner
        if (estimateId == -1L) {
            // Position 0 holds the unspecified TextLabel, so the cast gives null and the estimate
            // error is shown.
            estimateId = (estimateSpinner.selectedItem as? Label.IdLabel)?.id?.toLong()
        }
        val date = getDateValue()
        val description = getTrimmedComment()
        val amount = getAmountValue()
        val validDescription = isCommentValid(description)

        // Every check runs before anything is reported. For example, a missing amount plus an
        // invalid comment shows both errors in one pass, and addPayment is not called.
        if (estimateId == null || date == null || amount == null || !validDescription) {
            if (estimateId == null) {
                setEstimateErrorVisible(true)
            }
            if (date == null) {
                showDateError()
            }
            if (amount == null) {
                showAmountError()
            }
            if (!validDescription) {
                showCommentError()
            }
        } else {
            presenter.addPayment(estimateId, amount, date, description)
        }
    }

    override fun showConsolidation() {
        estimateContainer.visibility = View.GONE
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.text = v.context.getString(R.string.customer_payment_title)
        estimateContainer.visibility = View.VISIBLE
    }

    override fun submitPayment() {
        showDatePickerDialog()
    }

    fun bindListeners(): ProjectPaymentPresenter {
        // Builds a new presenter from the argument id, which is -1 when none was stored.
        return ProjectPaymentPresenter(args.getLong(ESTIMATE_ID_KEY, -1))
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        // The base injection runs first, and then the presenter gets its own dependencies from the
        // same component.
        controllerComponent.inject(presenter)
    }

    override fun showAction(customerPayment: CustomerPayment) {
        (targetController as? PaymentAddedListener)?.onPaymentAdded(customerPayment)
        // The target controller is told first. This controller is popped only when create was
        // given closeOnSuccess = true, which is the default.
        if (args.getBoolean(CLOSE_ON_SUCCESSFULLY_ADD_KEY)) {
            router.popCurrentController()
        }
    }

    override fun showPayments(spinnerItems: List<Label>) {
        activity?.let { context ->
            val unspecified = listOf<Label>(Label.TextLabel(context.getString(R.string.item_unspecified_she))) + spinnerItems
            val adapter = ArrayAdapter(context, R.layout.item_spinner_light, R.id.text, unspecified)
            adapter.setDropDownViewResource(R.layout.item_spinner_dropdown)
            estimateSpinner.adapter = adapter
            estimateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Choosing position 0 leaves any shown error in place; only picking a real
                    // estimate clears it.
                    if (position != 0) {
                        setEstimateErrorVisible(false)
                    }
                }
            }
        }
    }

    companion object Factory {

        private const val CLOSE_ON_SUCCESSFULLY_ADD_KEY: String = "CustomerPaymentAddController.close_on_successfully_add_key"
        private const val ESTIMATE_ID_KEY: String = "CustomerPaymentAddController.estimate_id_key"

        /**
         * The projectId parameter is stored under ESTIMATE_ID_KEY and read back later as the
         * estimate id.
         */
        fun create(projectId: Long? = null, closeOnSuccess: Boolean = true): CustomerPaymentAddController = CustomerPaymentAddController(bundleOf(
            ESTIMATE_ID_KEY to projectId,
            CLOSE_ON_SUCCESSFULLY_ADD_KEY to closeOnSuccess
        ))
    }

    interface PaymentAddedListener {
        fun onPaymentAdded(payment: CustomerPayment)
    }
}
