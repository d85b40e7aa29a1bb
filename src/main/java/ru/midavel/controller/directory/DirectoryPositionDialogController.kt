/*
 * Shows one PricingPosition on a dialog-style screen and hands it to the target controller when
 * the add button is pressed. createInstance puts the position in the args bundle and sets the
 * target. onAttach reads the position back and checks the target's interface, onPostViewInflate
 * fills the rows from it, and both click handlers pop this controller. A scroll edge delegate
 * created with the view drives the two divider lines and is cleared before the view is destroyed.
 */
package ru.midavel.controller.directory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import butterknife.OnClick
import com.bluelinelabs.conductor.Controller
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.mapping.colorRes as rowTypeColorRes
import ru.midavel.mapping.setVisibility
import ru.midavel.ui.directory.PricingPosition
import ru.midavel.ui.widget.NestedScrollEdgeDelegate
import ru.midavel.ui.widget.section.items.TableDialogSectionRegularInputItemView
import ru.midavel.util.predicate.KeyboardUtils
import ru.midavel.format.toFormattedDecimal

class DirectoryPositionDialogController(
    args: Bundle
) : BaseController(args) {

    /**
     * The target controller must implement this, or onAttach fails; the add button calls it with
     * the position on screen.
     */
    interface OnAddPositionToEstimateListener {
        fun addPosition(directoryPosition: PricingPosition)
    }

    @BindView(R.id.costTypeView)
    lateinit var costTypeView: View

    @BindView(R.id.scrollView)
    lateinit var scrollView: NestedScrollView

    @BindView(R.id.title)
    lateinit var titleView: TextView

    @BindView(R.id.unitView)
    lateinit var unitView: TableDialogSectionRegularInputItemView

    @BindView(R.id.priceView)
    lateinit var priceView: TableDialogSectionRegularInputItemView

    @BindView(R.id.marginView)
    lateinit var marginView: TableDialogSectionRegularInputItemView

    @BindView(R.id.customerPriceView)
    lateinit var customerPriceView: TableDialogSectionRegularInputItemView

    @BindView(R.id.noteView)
    lateinit var noteView: TableDialogSectionRegularInputItemView

    @BindView(R.id.topDivider)
    lateinit var topDivider: View

    @BindView(R.id.bottomDivider)
    lateinit var bottomDivider: View

    /**
     * Created for each view in onPostViewInflate and released in onPreViewDestroy.
     */
    private var scrollDividers: NestedScrollEdgeDelegate? = null

    /**
     * Filled from the args bundle in onAttach.
     */
    private lateinit var position: PricingPosition

    /**
     * Throws IllegalStateException when the bundle holds no position under the key createInstance
     * uses, or when the target lacks OnAddPositionToEstimateListener, so a bad setup fails on
     * attach rather than on a later click.
     */
    override fun onAttach(context: Context) {
        this.position = checkNotNull(
            args.getParcelable<PricingPosition>("ru.midavel.directory_position"),
            { "There is no DirectoryPosition in args" }
        )
        check(targetController is OnAddPositionToEstimateListener, {
            "Target controller doesn't implement required interface"
        })
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_directory_position_dialog, container, false)
    }

    /**
     * Detaches the delegate's scroll listener so its callbacks stop touching the divider views as
     * they are destroyed.
     */
    override fun onPreViewDestroy(view: View) {
        super.onPreViewDestroy(view)

        scrollDividers?.clearScrollListener()
    }

    override fun onPostViewInflate(view: View) {
        super.onPostViewInflate(view)

        // The dialog opens with the keyboard hidden.
        KeyboardUtils.hideKeyboard(activity)

        titleView.text = position.name

        costTypeView.setBackgroundResource(position.type.rowTypeColorRes())

        unitView.title.text = view.context.getString(R.string.units_short)
        unitView.value.text = position.unit
        priceView.title.text = view.context.getString(R.string.table_cost)
        priceView.value.text = position.price.toFormattedDecimal()
        // The extra-charge row shows position.total and the customer-price row shows
        // position.cost; each row is set to GONE when its value is null. For example, total = null
        // and cost = null leave only the units, price and note rows.
        marginView.visibility = if (position.total != null) View.VISIBLE else View.GONE
        if (position.total != null) {
            marginView.title.text = view.context.getString(R.string.extra_charge)
            marginView.value.text = position.total.toFormattedDecimal()
        }
        customerPriceView.visibility = if (position.cost != null) View.VISIBLE else View.GONE
        if (position.cost != null) {
            customerPriceView.title.text = view.context.getString(R.string.table_customer_price)
            customerPriceView.value.text = position.cost.toFormattedDecimal()
        }
        noteView.title.text = view.context.getString(R.string.note)

        // An empty note is shown as a dash, so the row never looks blank.
        val note = if (position.note.isNotEmpty()) {
            position.note
        } else {
            "-"
        }

        noteView.value.text = note

        // Dividers follow whether the content can still be scrolled at the top and bottom edges
        scrollDividers = NestedScrollEdgeDelegate(
            scrollView,
            { visible: Boolean ->
                topDivider.setVisibility(visible)
            },
            { visible: Boolean ->
                bottomDivider.setVisibility(visible)
            }
        )
    }

    /**
     * The dialog is popped before the target is told, and the cast depends on the interface check
     * made in onAttach.
     */
    @OnClick(R.id.addToDirectoryButton)
    fun onAddToDirectoryButtonClick() {
        closeDialog()

        (targetController as OnAddPositionToEstimateListener).addPosition(position)
    }

    /**
     * Tapping the background view closes the dialog without calling addPosition.
     */
    @OnClick(R.id.dialogBackgroundClickable)
    fun onDialogBackgroundClick() {
        closeDialog()
    }

    private fun closeDialog() {
        router.popController(this)
    }

    companion object {
        /**
         * The bundle key must match the one read in onAttach; the type bound makes callers pass a
         * target that passes the interface check.
         */
        fun <T> createInstance(
            directoryPosition: PricingPosition,
            target: T
        ) :
            Controller where T : Controller, T : OnAddPositionToEstimateListener {
            val bundle = Bundle().apply {
                putParcelable("ru.midavel.directory_position", directoryPosition)
            }

            return DirectoryPositionDialogController(bundle)
                .also { it.targetController = target }
        }
    }
}
