/*
 * Shows a project's customer payments in a list and routes the list's add, edit and remove clicks.
 * Add and edit push a child form that has this controller as its target. The form reports back
 * through onPaymentAdded or onPaymentSaved, and each of these hands the payment to the presenter.
 * Removal stores the chosen item on the presenter and asks for confirmation in a dialog. The item
 * is removed only when onButtonClicked gets the positive button for the remove request code. The
 * presenter drives the PaymentStatusView methods: item lists go to the adapter, and progress and
 * error dialogs go to the router.
 */
package ru.midavel.controller.payment

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.RouterTransaction
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.AppComponent
import ru.midavel.format.DateFormatters
import ru.midavel.billing.payments.CustomerPayment
import ru.midavel.di.account.PaymentRegisterPresenter
import ru.midavel.presenter.progress.PaymentStatusView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.list.payment.register.CustomerPaymentAdapter
import ru.midavel.ui.list.payment.register.CustomerPaymentItem
import ru.midavel.util2.addSystemBottomPadding
import ru.midavel.util2.addSystemTopPadding

class CustomerPaymentsRegisterController @JvmOverloads internal constructor(
    bundle: Bundle? = null
) : BaseController(bundle),
    PaymentStatusView,
    AlertDialogController.AlertDialogListener,
    CustomerPaymentAddController.PaymentAddedListener,
    PaymentEditController.PaymentSaveListener {

    /**
     * Throws if the arguments hold no State under ARG_STATE, so instances should be built through
     * newInstance.
     */
    private val state = requireNotNull(args.getParcelable<State>(ARG_STATE))
    private val adapter = CustomerPaymentAdapter(
        ::onAddClick, ::onEditClick, ::onRemoveClick
    )

    @Inject
    internal lateinit var presenter: PaymentRegisterPresenter

    /**
     * presenter is read only after super.injectComponent, so the lateinit field must be filled by
     * then or the access throws. expanded is set from State before the presenter's own
     * dependencies are injected.
     */
    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        presenter.expanded = state.arePaymentsEditable
        controllerComponent.inject(presenter)
    }

    @BindView(R.id.controller_customer_payments_register_title)
    internal lateinit var title: TextView

    @BindView(R.id.controller_customer_payments_register_subtitle)
    internal lateinit var subtitle: TextView

    @BindView(R.id.controller_customer_payments_register_toolbar)
    internal lateinit var toolbar: Toolbar

    @BindView(R.id.controller_customer_payments_register_recycler_view)
    internal lateinit var recyclerView: RecyclerView


    /**
     * Fills the titles from State, lets the toolbar's navigation button pop this controller, and
     * attaches the adapter.
     */
    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)

        title.text = state.projectName
        subtitle.text = v.context.getString(R.string.payments_register)

        toolbar.setNavigationOnClickListener {
            router.popCurrentController()
        }

        recyclerView.adapter = adapter
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_customer_payments_register, container, false)


    /**
     * Adds system-bar padding on top to the toolbar and at the bottom to the list.
     */
    override fun onPostViewCreate(view: View) {
        toolbar.addSystemTopPadding()
        recyclerView.addSystemBottomPadding()
    }

    override fun showItems(payments: List<AdapterItem>) {
        adapter.submitList(payments)
    }

    /**
     * Both progress calls show the same dialog and differ only in the boolean passed: false for
     * pending, true for done.
     */
    override fun showPending() {
        ProgressDialogController.show(this, router, false)
    }

    override fun showDone() {
        ProgressDialogController.show(this, router, true)
    }

    /**
     * With a null message the dialog falls back to R.string.error_unknown. With a non-null text,
     * messageRes is View.NO_ID and the text is passed instead.
     */
    override fun showStatus(message: String?) {
        AlertDialogController.show(
            this, router, AlertDialogController.DialogConfig(
                requestCode = REQUEST_CODE_UNKNOWN_ERROR,
                titleRes = R.string.error_title,
                message = message,
                messageRes = if (message == null) R.string.error_unknown else View.NO_ID,
                positiveRes = R.string.ok
            )
        )
    }

    override fun onPaymentAdded(payment: CustomerPayment) {
        presenter.addPayment(payment)
    }

    override fun onPaymentSaved(payment: CustomerPayment) {
        presenter.updatePayment(payment)
    }

    /**
     * The add form gets this controller as its target so it can report back through
     * PaymentAddedListener.
     */
    private fun onAddClick() {
        val paymentAdd = CustomerPaymentAddController.create().apply {
            targetController = this@CustomerPaymentsRegisterController
        }

        router.pushController(RouterTransaction.with(paymentAdd).apply { editTransition() })
    }

    /**
     * Copies the payment's ids, its date converted with toDate, its sum and its comment into the
     * edit form's arguments. The target link lets the form call onPaymentSaved.
     */
    private fun onEditClick(payment: CustomerPayment) {
        val paymentEdit = PaymentEditController.newInstance(
            payment.estimateId,
            payment.id,
            payment.date.toDate(),
            payment.sum,
            payment.comment
        ).apply {
            targetController = this@CustomerPaymentsRegisterController
        }
        router.pushController(RouterTransaction.with(paymentEdit).apply { editTransition() })
    }

    /**
     * Does nothing when detached from an activity, because the message needs it to load a string.
     * The item is kept on the presenter so the later confirmation can remove it without passing it
     * through the dialog.
     */
    private fun onRemoveClick(item: CustomerPaymentItem) {
        val activity = this.activity ?: return
        presenter.selectedPayment = item
        // Formats the full date, year included even for the current year.
        val date = DateFormatters.formatDate(item.info.date, shortenForCurrentYear = false)
        AlertDialogController.show(
            this, router, AlertDialogController.DialogConfig(
                requestCode = REQUEST_CODE_REMOVE_PAYMENT,
                titleRes = R.string.customer_payment_remove_confirmation_title,
                message = activity.getString(
                    R.string.customer_payment_remove_confirmation_message,
                    date
                ),
                negativeRes = R.string.cancel,
                positiveRes = R.string.delete
            )
        )
    }

    /**
     * Any button first dismisses the dialog for its request code. Only a positive answer to the
     * remove dialog acts; a positive answer on the unknown-error dialog just closes it.
     */
    override fun onButtonClicked(requestCode: Int, whichButton: AlertDialogController.ButtonType) {
        AlertDialogController.dismiss(router, requestCode)
        if (whichButton == AlertDialogController.ButtonType.POSITIVE) {
            when (requestCode) {
                REQUEST_CODE_REMOVE_PAYMENT -> presenter.removeSelectedPayment()
            }
        }
    }

    private data class State(val projectName: String, val arePaymentsEditable: Boolean) :
        Parcelable {

        override fun describeContents() = 0

        /**
         * The boolean is written as an int, 1 or 0, and createFromParcel reads the fields back in
         * the same order, so both sides must change together.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(projectName)
            parcel.writeInt(if (arePaymentsEditable) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                return State(parcel.readString()!!, parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        private const val ARG_STATE = "CustomerPaymentsRegisterController"

        /**
         * These codes tell the two dialogs apart in onButtonClicked.
         */
        private const val REQUEST_CODE_UNKNOWN_ERROR = 101
        private const val REQUEST_CODE_REMOVE_PAYMENT = 100

        /**
         * arePaymentsEditable also sets presenter.expanded during injection.
         */
        fun newInstance(projectName: String, arePaymentsEditable: Boolean) =
            CustomerPaymentsRegisterController(
                bundleOf(
                    ARG_STATE to State(
                        projectName, arePaymentsEditable
                    )
                )
            )
    }
}
