/*
 * Shows an editable list of supply request positions with search, adding, editing and per-item
 * delivery dates, and asks before closing when the list has expanded entries. The presenter drives
 * the screen through the view-contract methods, while taps, search text and child-screen results
 * are forwarded back to it. Child controllers (position create and edit screens, date pickers,
 * alert dialogs) are pushed with this controller as target and report back through the listener
 * interfaces it implements. Each dialog carries an integer key, so the callbacks can tell which
 * dialog answered. Launch arguments travel as a parcelled ControllerArgs inside the controller's
 * Bundle.
 */
package ru.midavel.controller.estimate.supply_request

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.bluelinelabs.conductor.RouterTransaction
import java.math.BigDecimal
import javax.inject.Inject
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.controller.AlertDialogController
import ru.midavel.controller.SpinnerDatePickerDialogController
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.data.CalendarDate as DateModel
import ru.midavel.model.supply.SupplyRequestItem as SupplyRequest
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.TableHeaders
import ru.midavel.core.AppComponent
import ru.midavel.presenter.estimate3.CreatingSupplyRequestPresenter
import ru.midavel.ui.list.supply_request.SupplyRequestAdapter
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.editTransition
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.util2.ApiLevel
import ru.midavel.util2.addSystemTopPadding
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.util2.setOnRippleClickListener
import ru.midavel.presenter2.PositionsView as CreatingSupplyRequestContract

/**
 * Implements the listener interfaces so that child controllers created with this controller as
 * their target can deliver results to it directly.
 */
class CreatingSupplyRequestController(args: Bundle? = null) : BaseController(args),
                                                              CreatingSupplyRequestContract,
                                                              CreatingPositionController.PositionListener,
                                                              EditPositionController.PositionUpdateListener,
                                                              SpinnerDatePickerDialogController.DateSelectionListener,
                                                              AlertDialogController.AlertDialogListener {

    companion object {

        /**
         * Bundle key for the parcelled ControllerArgs; create() writes it and the controllerArgs
         * field reads it back.
         */
        private const val KEY_BUNDLE = "CreatingSupplyRequestController"

        /**
         * Request code for the per-item date picker; onDateSelected dispatches on it, so it must
         * differ from the other keys below.
         */
        private const val DATE_SELECTION_CLICK_TAG = 103

        /**
         * Request code for the date picker opened from expandAll; its result goes to
         * presenter.applyDefaultDate.
         */
        private const val DATE_DIALOG_KEY = 102

        /**
         * Key for the message alert from showRouteName; its button press either closes the screen
         * or notifies the target controller.
         */
        private const val FINISH_SCREEN_KEY = 101

        /**
         * Key for the error alert with Retry and Cancel buttons, handled in onButtonClicked.
         */
        private const val RETRY_OR_CANCEL_KEY = 100

        /**
         * The only place that builds valid arguments; isReadOnly defaults to true, and
         * deliveryDate may be null because ControllerArgs parcels it with a presence flag.
         */
        fun create(positionId: Int, deliveryDate: Long?, isReadOnly: Boolean = true): CreatingSupplyRequestController {
            val args = bundleOf(KEY_BUNDLE to ControllerArgs(positionId, deliveryDate, isReadOnly))
            return CreatingSupplyRequestController(args)
        }
    }

    @Inject
    lateinit var presenter: CreatingSupplyRequestPresenter

    /**
     * Built once with the controller, so it outlives each view; setupRecyclerView attaches it and
     * onDestroyView detaches it again.
     */
    private val adapter = SupplyRequestAdapter(::onPositionDeliveryDateClickListener, ::onEditClickListener,
                                               ::hideKeyboard)

    /**
     * Read at construction; a controller created without create() has no entry under KEY_BUNDLE,
     * so requireNotNull throws here.
     */
    private val controllerArgs: ControllerArgs = requireNotNull(this.args.getParcelable<ControllerArgs>(KEY_BUNDLE))

    /**
     * Kept as a field so recycled rows survive view recreation; it holds up to 15 views of the
     * view type equal to that layout id and is detached in onDestroyView.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(R.layout.item_creating_supply_request, 15)
    }

    /**
     * Only the close-confirmation dialog is kept here, so onDestroyView can dismiss it if it is
     * still open.
     */
    private var alertDialog: AlertDialog? = null

    @BindView(R.id.headers_container)
    lateinit var headersContainer: View

    @BindView(R.id.left_header)
    lateinit var headerLeft: TextView

    @BindView(R.id.right_header)
    lateinit var headerRight: TextView

    @BindView(R.id.creating_estimate_progress)
    lateinit var progressLayout: View

    @BindView(R.id.toolbar_title_after)
    lateinit var toolbarTitle: TextView

    @BindView(R.id.toolbar_close_after)
    lateinit var toolbarClose: View

    @BindView(R.id.toolbar_check)
    lateinit var toolbarCheck: View

    @BindView(R.id.toolbar_container)
    lateinit var toolbarContainer: View

    @BindView(R.id.empty_positions_stub)
    lateinit var stubContainer: View

    @BindView(R.id.stub_text_view)
    lateinit var stubTextView: TextView

    @BindView(R.id.search)
    lateinit var searchField: TextView

    @BindView(R.id.add_new_layout)
    lateinit var addNewButton: View

    @BindView(R.id.positions_list)
    lateinit var recyclerView: RecyclerView

    /**
     * Called in onButtonClicked for the finish alert when the screen is not read-only, with the
     * positionId from the launch arguments.
     */
    interface PositionSelectionListener {

        fun onPositionSelected(position: Int)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View =
        inflater.inflate(R.layout.controller_creating_supply_request, container, false)

    /**
     * The top padding keeps the toolbar clear of the status bar; the keyboard binding is scoped to
     * untilDestroyView, so it ends with the view.
     */
    override fun onPostViewCreate(view: View) {
        toolbarContainer.addSystemTopPadding()
        CalculatorKeyboard.bindBottomPadding(recyclerView, untilDestroyView)
    }

    /**
     * Called from onPostViewInflate once the RecyclerView is bound; it attaches the shared adapter
     * and pool to the newly created view.
     */
    private fun setupRecyclerView() {
        recyclerView.adapter = adapter
        recyclerView.setItemViewCacheSize(7)
        recyclerView.setHasFixedSize(true)
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.also { animator ->
            animator.supportsChangeAnimations = false
        }
        recyclerView.setRecycledViewPool(recycledViewPool)
    }

    override fun onPostViewInflate(v: View) {
        super.onPostViewInflate(v)
        toolbarTitle.text = v.context.getString(R.string.supply_request_screen_title)
        toolbarClose.setOnClickListener { onCloseClick() }
        // The check button only asks the presenter to load items; the presenter's reply arrives
        // through the contract methods.
        toolbarCheck.setOnClickListener { presenter.loadItems() }
        if (ApiLevel.isLollipopOrLater()) {
            toolbarContainer.elevation = 0f
        }
        addNewButton.setOnRippleClickListener {
            // The creating screen reports back through onPositionCreated, which passes the values
            // to presenter.addItem.
            router.pushController(RouterTransaction.with(CreatingPositionController.create(this))
                                                   .apply { editTransition(true) })
        }
        // If the drawable is missing, null is passed on and the search field is left without a
        // left icon.
        val searchIcon = ContextCompat.getDrawable(v.context, R.drawable.ic_search)?.also { drawable ->
            DrawableCompat.setTint(drawable, ContextCompat.getColor(v.context, R.color.gray_D0))
        }
        searchField.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null)
        // Every text change is sent to the presenter, which answers through showPositions with
        // isSearchResult set.
        searchField.addTextChangedListener(TextChangeWatcher(presenter::submitSearchQuery))
        setupRecyclerView()
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
        // The presenter's item context comes from the launch arguments, so it is set right after
        // injection and before the view requests data.
        presenter.positionIndex = controllerArgs.positionId
        presenter.estimateId = controllerArgs.deliveryDate
    }

    override fun onBeforeViewDestroyed(view: View) {
        super.onBeforeViewDestroyed(view)
        // Hidden before the view goes, so the calculator keyboard is not left open for a screen
        // that no longer exists.
        CalculatorKeyboard.hide()
    }

    /**
     * Shows the progress overlay; clearPositions hides it again.
     */
    override fun showEmptyState() {
        progressLayout.visibility = View.VISIBLE
    }

    override fun clearPositions() {
        progressLayout.visibility = View.GONE
    }

    override fun expandAll() {
        // The search is cleared first, then a picker opens at the current time; the chosen date
        // comes back in onDateSelected under DATE_DIALOG_KEY.
        presenter.clearSearch()
        val dateDialogMessage = activity?.getString(R.string.supply_request_screen_choose_date_dialog_message) ?: ""
        val timeInMillis = System.currentTimeMillis()
        SpinnerDatePickerDialogController.show(
            targetController = this,
            router = router,
            config = SpinnerDatePickerDialogController.Config(dateDialogMessage, timeInMillis, DATE_DIALOG_KEY)
        )
    }

    override fun hideSpinner() {
        // Uses key -1, which no branch of onButtonClicked matches, so pressing OK only dismisses
        // the alert.
        val config = AlertDialogController.DialogConfig(-1,
                                                        messageRes = R.string.supply_request_screen_no_position_chosen_dialog_message,
                                                        positiveRes = R.string.ok)
        AlertDialogController.show(this, router, config)
    }

    override fun showBanner(message: String) {
        val config = AlertDialogController.DialogConfig(-1, titleRes = R.string.error_title, message = message,
                                                        positiveRes = R.string.ok)
        AlertDialogController.show(this, router, config)
    }

    override fun showReason(message: String) {
        // Cancel pops this screen and Retry calls presenter.reloadHeaders, as dispatched in
        // onButtonClicked.
        val config = AlertDialogController.DialogConfig(RETRY_OR_CANCEL_KEY, titleRes = R.string.error_title,
                                                        message = message, negativeRes = R.string.cancel,
                                                        positiveRes = R.string.retry)
        AlertDialogController.show(this, router, config)
    }

    override fun onButtonClicked(key: Int, whichButton: AlertDialogController.ButtonType) {
        // Every alert is dismissed by its key before dispatching, including the -1 info alerts
        // that have no branch below.
        AlertDialogController.dismiss(router, key)
        when (key) {
            RETRY_OR_CANCEL_KEY -> when (whichButton) {
                AlertDialogController.ButtonType.NEGATIVE -> router.popController(this)
                AlertDialogController.ButtonType.POSITIVE -> presenter.reloadHeaders()
                else -> Unit
            }
            // A read-only screen simply closes; otherwise the target controller is told which
            // position was used, and if the target does not implement the listener nothing happens
            // and the screen stays.
            FINISH_SCREEN_KEY -> if (controllerArgs.isReadOnly) {
                router.popController(this)
            } else {
                (targetController as? PositionSelectionListener)?.onPositionSelected(controllerArgs.positionId)
            }
        }
    }

    override fun showRouteName(message: String) {
        // Shown with FINISH_SCREEN_KEY, so its single button leads to the finish branch in
        // onButtonClicked.
        val config = AlertDialogController.DialogConfig(
            FINISH_SCREEN_KEY, positiveRes = R.string.understandably, message = message)
        AlertDialogController.show(this, router, config)
    }

    override fun showPosition(headers: TableHeaders) {
        headerLeft.text = headers.nameTitle
        headerRight.text = headers.remainingAmountTitle
    }

    /**
     * An empty list shows the stub and hides the column headers; the stub text depends on whether
     * the list came from a search. For example, an empty search result shows the search-specific
     * message.
     */
    override fun showPositions(items: List<AdapterItem>, isSearchResult: Boolean, shouldScrollToEnd: Boolean) {
        adapter.submitList(items)
        stubContainer.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        headersContainer.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        if (stubContainer.visibility == View.VISIBLE) {
            val messageId = if (isSearchResult) {
                R.string.supply_request_screen_empty_data_for_search
            } else {
                R.string.supply_request_screen_empty_data
            }
            stubTextView.text = activity?.getString(messageId)
        }
        // The scroll is posted with a 100 ms delay so that it runs after the newly submitted list
        // has had time to be laid out.
        if (shouldScrollToEnd) recyclerView.postDelayed({
            recyclerView.scrollToPosition(items.lastIndex)
        }, 100L)
    }

    override fun onPositionCreated(name: String, unit: String, deliveryDate: Long,
                                   amount: BigDecimal, comment: String) {
        // Converts the raw millis from the child screen into the presenter's date type.
        presenter.addItem(name, unit, DateModel(deliveryDate), amount, comment)
    }

    override fun onPositionUpdated(uuid: String, name: String, unit: String, deliveryDate: Long,
                                   amount: BigDecimal, comment: String) {
        // The uuid identifies which existing item the presenter replaces.
        presenter.updateItem(uuid, name, unit, DateModel(deliveryDate), amount, comment)
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Runs only for pop transitions, so the keyboard is hidden when a screen is popped but not
        // when this one pushes a child.
        if (!changeType.isPush) {
            hideKeyboard()
        }
    }

    override fun onDestroyView(view: View) {
        // The adapter and pool outlive the view, so they are detached here; otherwise they would
        // keep references to views of the destroyed layout.
        recyclerView.adapter = null
        recyclerView.setRecycledViewPool(null)
        alertDialog?.dismiss()
        super.onDestroyView(view)
    }

    override fun onDateSelected(millis: Long, key: Int, payload: Parcelable?) {
        when (key) {
            DATE_DIALOG_KEY -> presenter.applyDefaultDate(DateModel(millis))
            // The payload is the PositionTag made when the picker was opened and carries the row
            // that asked; any other payload is ignored.
            DATE_SELECTION_CLICK_TAG -> (payload as? PositionTag)?.also { tag ->
                adapter.onDeliveryDateClick(tag.position, millis)
            }
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity)
    }

    private fun onCloseClick() {
        // With no expanded entries the screen closes at once; otherwise the user must confirm.
        // With no activity attached, nothing happens.
        if (adapter.expandedCount == 0) {
            router.popController(this)
        } else {
            val act = activity ?: return
            // The dialog buttons exist only once the dialog is shown
            alertDialog = AlertDialog.Builder(act)
                .setMessage(R.string.supply_request_screen_close_screen_dialog)
                .setPositiveButton(R.string.continue_text) { dialog, _ -> dialog.dismiss() }
                .setNegativeButton(R.string.revoke) { dialog, _ ->
                    dialog.dismiss()
                    router.popController(this)
                }.show().also { softDialog ->
                    softDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(
                        act,
                        R.color.red))
                    softDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(
                        act,
                        R.color.blue))
                }
        }
    }

    /**
     * If the item has no date yet, the edit screen starts at the current time; its result returns
     * through onPositionUpdated.
     */
    private fun onEditClickListener(supplyRequestItem: SupplyRequest.NewItem, extraDetails: SupplyRequestExtraDetails) {
        val editPositionController = EditPositionController.newInstance(
            targetController = this,
            uuid = supplyRequestItem.uuid,
            name = supplyRequestItem.name,
            unit = supplyRequestItem.unit,
            comment = extraDetails.comment,
            amount = extraDetails.amount,
            dateTimeMillis = extraDetails.dateModel?.millis ?: System.currentTimeMillis())
        val routerTransaction = RouterTransaction.with(editPositionController).apply { editTransition(true) }
        router.pushController(routerTransaction)
    }

    /**
     * The search is cleared before the picker opens, and the row index is wrapped in a parcelable
     * PositionTag so that it comes back with the result.
     */
    private fun onPositionDeliveryDateClickListener(position: Int, deliveryDate: DateModel?) {
        presenter.clearSearch()
        val clickPositionTag = PositionTag(position)
        SpinnerDatePickerDialogController.show(
            targetController = this,
            router = router,
            config = SpinnerDatePickerDialogController.Config(
                minTimeMillis = System.currentTimeMillis(),
                requestCode = DATE_SELECTION_CLICK_TAG,
                payload = clickPositionTag,
                initialDateTimeMillis = deliveryDate?.millis ?: -1L)
        )
    }

    /**
     * Parcels as a single int, the adapter position that opened the date picker.
     */
    private class PositionTag(val position: Int) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(position)
        }

        companion object {

            @JvmField
            val CREATOR = PositionTagCreator()
        }

        class PositionTagCreator : Parcelable.Creator<PositionTag> {

            override fun newArray(size: Int): Array<PositionTag?> = arrayOfNulls(size)

            override fun createFromParcel(source: Parcel): PositionTag {
                return PositionTag(source.readInt())
            }
        }
    }

    /**
     * Parcel layout: positionId as an int, then a presence int (1 or 0) followed by the delivery
     * date as a long only when present, then isReadOnly as 1 or 0. For example, positionId 5, no
     * date and read-only write the ints 5, 0, 1.
     */
    private class ControllerArgs(val positionId: Int,
                                 val deliveryDate: Long?,
                                 val isReadOnly: Boolean) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(positionId)
            // also returns the non-null millis, so the trailing writeInt(0) runs only when
            // deliveryDate is null.
            deliveryDate?.also { millis ->
                parcel.writeInt(1)
                parcel.writeLong(millis)
            } ?: parcel.writeInt(0)
            parcel.writeInt(if (isReadOnly) 1 else 0)
        }

        companion object {

            @JvmField
            val CREATOR = ControllerArgsCreator()
        }

        class ControllerArgsCreator : Parcelable.Creator<ControllerArgs> {

            override fun newArray(size: Int): Array<ControllerArgs?> = arrayOfNulls(size)

            /**
             * Reads fields in the same order writeToParcel wrote them; the long is read only when
             * the presence int is non-zero.
             */
            override fun createFromParcel(source: Parcel): ControllerArgs {
                return ControllerArgs(
                    positionId = source.readInt(),
                    deliveryDate = if (source.readInt() != 0) source.readLong() else null,
                    isReadOnly = source.readInt() != 0
                )
            }
        }
    }
}
