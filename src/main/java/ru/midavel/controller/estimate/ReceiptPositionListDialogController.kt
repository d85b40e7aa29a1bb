/*
 * Shows a dialog listing one receipt's positions. The create factory packs the date, comment,
 * avatar URL and receipt guid into a parcelable State in the arguments bundle, and the controller
 * reads it back when it is constructed. Once onEstimateComponentReady runs, the injected presenter
 * opens the receipt by guid. The presenter drives the screen through the ReceiptView methods,
 * which toggle the list and the empty stub, show progress dialogs, show an error alert or close
 * the dialog. The delete button sends the same guid back to the presenter.
 */
package ru.midavel.controller.estimate

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import ru.midavel.R
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.ProgressDialogController
import ru.midavel.core.presenter.EstimateComponent
import ru.midavel.data.CalendarDate
import ru.midavel.format.DateFormatters
import ru.midavel.mapping.loadAvatar
import ru.midavel.presenter.estimate3.EstimateReceiptsPresenter
import ru.midavel.ui.list.estimate.receipt.ReceiptPositionAdapter
import ru.midavel.ui.list.estimate.receipt.ReceiptPositionItem
import ru.midavel.view.ReceiptView

/**
 * Отображает чеки.
 */
class ReceiptPositionListDialogController(bundle: Bundle? = null) :
    EstimateBaseController(bundle),
    ReceiptView {

    companion object {
        /**
         * Stores State under the "ReceiptDialogController" key, the key that the state property
         * reads.
         */
        fun create(
            date: Date,
            comment: String,
            avatarUrl: String?,
            receiptGuid: String
        ): ReceiptPositionListDialogController {
            return ReceiptPositionListDialogController(
                bundleOf(
                    "ReceiptDialogController" to State(date, comment, avatarUrl, receiptGuid)
                )
            )
        }
    }

    lateinit var backgroundView: View
    lateinit var receiptTitle: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var deleteButton: View
    lateinit var emptyListStub: View
    lateinit var avatar: ImageView

    private val adapter = ReceiptPositionAdapter()
    /**
     * Runs during construction. requireNotNull throws IllegalStateException when the bundle lacks
     * a State under that key, so the arguments must come from create or from an equivalent bundle.
     */
    private val state: State = requireNotNull(args.getParcelable<State>("ReceiptDialogController"))

    lateinit var presenter: EstimateReceiptsPresenter

    /**
     * Tapping the dim background pops this dialog. Delete passes only the receipt guid to the
     * presenter.
     */
    private fun bindClickListeners() {
        backgroundView.setOnClickListener { router.popController(this) }
        deleteButton.setOnClickListener {
            presenter.deleteReceipt(state.receiptGuid)
        }
    }

    private fun bindReceiptTitle(view: View) {
        val date = DateFormatters.formatDate(CalendarDate(state.date), false)
        val receiptTitleText = view.context.getString(R.string.receipts_title_with_date, date)
        // A non-empty comment is joined to the dated title through R.string.range. An empty
        // comment ("") leaves only the dated title.
        receiptTitle.text = if (state.comment.isNotEmpty())
            view.context.getString(R.string.range, receiptTitleText, state.comment)
        else
            receiptTitleText

        // Lets a title longer than the TextView be scrolled by touch.
        receiptTitle.movementMethod = ScrollingMovementMethod()
    }

    /**
     * Hides the list and shows the empty-list stub. showReceiptList does the reverse.
     */
    override fun showReceipts() {
        recyclerView.visibility = View.GONE
        emptyListStub.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.dialog_receipt_position_list, container, false)
    }

    /**
     * Opens a progress dialog over this controller that the user can cancel.
     */
    override fun showEmptyReceipts() {
        ProgressDialogController.show(this, router, cancelable = true)
    }

    override fun close() {
        router.popController(this)
    }

    /**
     * Opens a progress dialog that the user cannot cancel, unlike the one from showEmptyReceipts.
     */
    override fun showLoading() {
        // Dismisses the progress dialog that showEmptyReceipts showed.
        ProgressDialogController.show(this, router, cancelable = false)
    }

    /**
     * Uses the lateinit views, which throw UninitializedPropertyAccessException if they are not
     * yet assigned when this runs. The avatar URL may be null.
     */
    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        bindReceiptTitle(v)
        bindClickListeners()
        recyclerView.adapter = adapter

        avatar.loadAvatar(state.avatarUrl)
    }

    /**
     * Makes the list visible, hides the stub and hands the positions to the adapter.
     */
    override fun showReceiptList(positions: List<ReceiptPositionItem>) {
        recyclerView.visibility = View.VISIBLE
        emptyListStub.visibility = View.GONE
        adapter.submitList(positions)
    }

    /**
     * Injects the presenter first, so its injected members are set before openReceipt loads the
     * receipt for this guid.
     */
    override fun onEstimateComponentReady(estimateComponent: EstimateComponent) {
        super.onEstimateComponentReady(estimateComponent)
        estimateComponent.inject(presenter)
        presenter.openReceipt(state.receiptGuid)
    }

    /**
     * Shows the message in a cancelable error alert with a single OK button and request code -1.
     */
    override fun showReceiptTitle(message: String) {
        AlertDialogController.show(
            this,
            router,
            AlertDialogController.DialogConfig(
                requestCode = -1,
                titleRes = R.string.error_title,
                message = message,
                positiveRes = R.string.ok,
                cancelable = true
            )
        )
    }

    /**
     * Parcelable carrier for the arguments of create, which keeps them across the controller's
     * bundle.
     */
    private data class State(
        val date: Date,
        val comment: String,
        val avatarUrl: String?,
        val receiptGuid: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order must match createFromParcel: the date as a Serializable, then the
         * comment, the avatar URL and the guid as strings.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(date)
            parcel.writeString(comment)
            parcel.writeString(avatarUrl)
            parcel.writeString(receiptGuid)
        }

        companion object CREATOR : Parcelable.Creator<State> {
            /**
             * The !! on the comment and the guid throws NullPointerException if a null was read
             * back. Only avatarUrl may be null.
             */
            override fun createFromParcel(p: Parcel): State =
                State(
                    p.readSerializable() as Date,
                    p.readString()!!,
                    p.readString(),
                    p.readString()!!
                )

            override fun newArray(size: Int): Array<State?> = arrayOfNulls(size)
        }
    }
}
