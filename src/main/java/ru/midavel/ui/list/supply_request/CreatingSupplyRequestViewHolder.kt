/*
 * Binds a CreatingSupplyRequestItem to a row that shows a title, a remaining amount and a
 * checkbox. While the item is expanded, the row also shows a details layout with delivery date,
 * amount and comment fields. bind stores the item in currentItem, and every listener set up in
 * init and initViews acts through runWithItem on whichever item is stored at that moment. Those
 * listeners write the user's comment and amount straight into its extraDetails and flip its
 * isChecked and isExpanded flags. Standard items show a remaining amount and may be locked when
 * they cannot be ordered, while new items get an edit button instead. Expansion, date clicks,
 * edits and check changes go out through the constructor callbacks, and the details view is added
 * or removed only inside bind.
 */
package ru.midavel.ui.list.supply_request

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import butterknife.BindView
import butterknife.ButterKnife

import java.math.BigDecimal

import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.format.isEven
import ru.midavel.format.toBigDecimalOrNullWithComma
import ru.midavel.format.toFormattedDecimal
import ru.midavel.data.CalendarDate
import ru.midavel.model.supply.SupplyRequestExtraDetails
import ru.midavel.model.supply.SupplyRequestItem
import ru.midavel.keyboard.input.CalculatorKeyboard
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.spToPix
import ru.midavel.ui.adapter.ItemViewHolder
import ru.midavel.ui.text.TextChangeWatcher
import ru.midavel.ui.drawable.ConcatDrawable
import ru.midavel.ui.drawable.RotatingBitmapDrawable
import ru.midavel.ui.drawable.TextProgressDrawable

/**
 * onItemExpandListener and onDateClickListener receive the item's index, onCheckItemListener only
 * the new checked state, and onEditClickListener the new item with its extra details.
 */
class CreatingSupplyRequestViewHolder(
    itemView: View,
    private val onItemExpandListener: (Int, Boolean) -> Unit,
    private val onDateClickListener: (Int, CalendarDate?) -> Unit,
    private val onEditClickListener: (SupplyRequestItem.NewItem, SupplyRequestExtraDetails) -> Unit,
    private val onCheckItemListener: (Boolean) -> Unit
) : ItemViewHolder<CreatingSupplyRequestItem>(itemView) {

    @BindView(R.id.item_creating_supply_request_check_box)
    lateinit var checkBox: AppCompatCheckBox

    @BindView(R.id.item_creating_supply_request_title)
    lateinit var title: TextView

    @BindView(R.id.item_creating_supply_request_remaining_amount)
    lateinit var remainingAmount: TextView

    @BindView(R.id.item_creating_supply_request_expand_button)
    lateinit var expandButton: View

    @BindView(R.id.item_creating_supply_request_edit_button)
    lateinit var editButton: View

    /**
     * Set by bind; while it is null, runWithItem turns every listener into a no-op.
     */
    private var currentItem: CreatingSupplyRequestItem? = null

    /**
     * Records whether detailsView is currently a child of itemView, so that attach and detach can
     * each run only once per state change.
     */
    private var isAttached = false

    /**
     * Inflated once in init and reused on every bind; the fields below are its children, so they
     * exist even while it is detached.
     */
    private val detailsView: View
    private val plannedDeliveryDateView: TextView
    private val dateContainer: View
    private val amountField: TextView
    private val dateTextView: TextView
    private val dateTopHint: TextView
    private val commentField: AppCompatEditText

    private val blackColor = ContextCompat.getColor(itemView.context, R.color.black)

    private val whiteColor = ContextCompat.getColor(itemView.context, R.color.white)

    private val grayD0Color = ContextCompat.getColor(itemView.context, R.color.gray_D0)

    private val grayF5Color = ContextCompat.getColor(itemView.context, R.color.gray_F5)

    private val redColor = ContextCompat.getColor(itemView.context, R.color.red)

    /**
     * A single drawable per holder whose rotation is animated; it is reused in every title icon
     * combination, so its current angle carries over between binds.
     */
    private val arrowDrawable = RotatingBitmapDrawable(
        ContextCompat
            .getDrawable(itemView.context, R.drawable.ic_arrow_right_small)!!.toBitmap()
    )

    /**
     * Badge drawn with a 14 dp radius, 14 sp text and 10 dp padding on a white fill with a gray
     * stroke, shown when a standard item is canceled.
     */
    private val rejectedBadgeDrawable: TextProgressDrawable =
        TextProgressDrawable(
            radiusPx = itemView.context.dipToPix(14f),
            backgroundColor = whiteColor,
            progressColor = redColor,
            strokeColor = grayD0Color,
            progressMaxValue = 100,
            text = itemView.context.getString(R.string.supply_request_screen_rejected),
            textSizePx = itemView.context.spToPix(14f),
            widthSpec = TextProgressDrawable.WidthSpec.Padded(itemView.context.dipToPix(10f))
        )

    // The details layout is part of the item only while the item is expanded
    private fun attachDetailsView() {
        // ViewGroup.addView rejects a child that already has a parent, so a second attach must
        // stop here.
        if (isAttached) return
        isAttached = true
        (itemView as ConstraintLayout).addView(detailsView)
    }

    /**
     * Removing the view keeps its children and their listeners, so a later attach restores the
     * same fields.
     */
    private fun detachDetailsView() {
        if (!isAttached) return
        isAttached = false
        (itemView as ViewGroup).removeView(detailsView)
    }

    /**
     * Routes each event to the item bound at event time rather than one captured when the listener
     * was set, since this holder is reused for different items.
     */
    private fun runWithItem(action: (CreatingSupplyRequestItem) -> Unit) {
        currentItem?.let(action)
    }

    init {
        // attachToRoot is false, so the layout stays out of the hierarchy until attachDetailsView;
        // the layout params it gets are replaced just below.
        detailsView = LayoutInflater.from(itemView.context)
            .inflate(
                R.layout.item_creating_supply_request_details, itemView as ViewGroup, false
            )
            .apply {
                // Full width between the parent's edges and placed under the expand button; this
                // relies on itemView being a ConstraintLayout, as attachDetailsView also casts it.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    topToBottom = R.id.item_creating_supply_request_expand_button
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        plannedDeliveryDateView = detailsView.findViewById<TextView>(R.id.planned_delivery_date)!!
        dateContainer = detailsView.findViewById<View>(R.id.date_container)!!
        amountField = detailsView.findViewById<TextView>(R.id.amount_field)!!
        dateTextView = detailsView.findViewById<TextView>(R.id.date)!!
        dateTopHint = detailsView.findViewById<TextView>(R.id.date_hint)!!
        commentField = detailsView.findViewById<AppCompatEditText>(R.id.comment_field)!!
        // Reports the bound item's index and current date; this holder never writes dateModel, so
        // a new date appears only after a later bind.
        dateContainer.setOnClickListener {
            runWithItem { onDateClickListener(it.index, it.extraDetails.dateModel) }
        }
        // Each edit goes straight into the bound item's extraDetails, the same object bindDates
        // reads on the next bind.
        commentField.addTextChangedListener(TextChangeWatcher { comment ->
            runWithItem { it.extraDetails.comment = comment }
        })
        CalculatorKeyboard.bindTextView(amountField, negativeAllowed = false)
        amountField.addTextChangedListener(TextChangeWatcher { amount ->
            runWithItem {
                // Whenever the parser returns null, BigDecimal.ZERO is stored instead, so amount
                // is never left null.
                it.extraDetails.amount =
                    amount.toBigDecimalOrNullWithComma() ?: BigDecimal.ZERO
            }
        })
    }

    private fun setControlsEnabled(enabled: Boolean) {
        // INVISIBLE rather than GONE keeps the checkbox's space in the layout for rows that cannot
        // be ordered.
        checkBox.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
        checkBox.isEnabled = enabled
        expandButton.isEnabled = enabled
    }

    override fun initViews() {
        // Must run before the listeners below, because they use the lateinit views that
        // ButterKnife fills in.
        ButterKnife.bind(this, itemView)
        expandButton.setOnClickListener {
            runWithItem {
                // Only the flag and the callback change here; the details view follows in the next
                // bind.
                it.isExpanded = !it.isExpanded
                onItemExpandListener(it.index, it.isExpanded)
                if (it.isExpanded) {
                    // Expanding also checks the item, because setting the box fires the change
                    // listener. Collapsing leaves the checked state as it was.
                    checkBox.isChecked = true
                }
            }
        }
        // Also fires when bind sets isChecked, but bind stores currentItem first, so applyChecked
        // sees no change and sends no callback.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            applyChecked(isChecked)
        }
    }

    private fun applyChecked(checked: Boolean) {
        runWithItem {
            // Skipping unchanged values keeps rebinds and repeated events from notifying twice.
            if (it.isChecked != checked) {
                it.isChecked = checked
                onCheckItemListener(checked)
            }
        }
    }

    private fun animateExpandArrow(isExpanded: Boolean) {
        val (startRotation, endRotation) =
            if (isExpanded) 0 to 90 else 90 to 0
        // No animator starts when the arrow already sits at the target angle; for example, an
        // expanded item rebound at rotation 90 is left still. Otherwise the animation always
        // starts from the opposite end.
        if (endRotation != arrowDrawable.rotation) {
            ObjectAnimator.ofInt(
                arrowDrawable, RotatingBitmapDrawable.ROTATION_PROPERTY, startRotation, endRotation
            ).run {
                duration = 150
                start()
            }
        }
    }

    override fun bind(item: CreatingSupplyRequestItem) {
        currentItem = item
        // Alternates backgrounds by index: even indexes get gray F5 and odd indexes white.
        itemView.setBackgroundColor(if (item.index.isEven) grayF5Color else whiteColor)
        checkBox.isChecked = item.isChecked
        // The fields are filled only for expanded rows, so detached fields keep the text from
        // their last expanded bind.
        if (item.isExpanded) attachDetailsView() else detachDetailsView()
        val details = item.details
        if (details is SupplyRequestItem.StandardItem) {
            bindPlannedDetails(details, item.extraDetails, item.isExpanded)
        } else if (details is SupplyRequestItem.NewItem) {
            bindSimpleDetails(details, item.extraDetails, item.isExpanded)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindPlannedDetails(
        item: SupplyRequestItem.StandardItem,
        estimation: SupplyRequestExtraDetails,
        isExpanded: Boolean
    ) {
        title.text = item.name
        remainingAmount.visibility = View.VISIBLE
        editButton.visibility = View.GONE
        // Units longer than six characters are cut to five characters and an ellipsis
        val unit = if (item.unit.length > 6) "${item.unit.substring(0, 5)}..." else item.unit
        // With the unit "kilograms" (nine characters), the label reads as the formatted amount, a
        // space and "kilog...". A negative amount is shown in red.
        remainingAmount.text = "${item.remainingAmount.toFormattedDecimal()} $unit"
        remainingAmount.setTextColor(
            if (item.remainingAmount < BigDecimal.ZERO) redColor else blackColor
        )
        // A row that cannot be ordered hides its checkbox, disables expanding and shows no arrow,
        // and its dates are never bound even if isExpanded is set.
        setControlsEnabled(item.canOrder)
        updateTitleIcons(canOrder = item.canOrder, canceled = item.isCanceled)
        if (item.canOrder) {
            animateExpandArrow(isExpanded)
            if (isExpanded) {
                bindDates(estimation, item.plannedDeliveryDate)
            }
        }
    }

    private fun bindSimpleDetails(
        estimation: SupplyRequestItem.NewItem,
        extraDetails: SupplyRequestExtraDetails,
        isExpanded: Boolean
    ) {
        title.text = estimation.name
        // New items are always orderable, so their controls are enabled and only the arrow icon is
        // shown.
        setControlsEnabled(true)
        remainingAmount.visibility = View.GONE
        editButton.visibility = View.VISIBLE
        // Reassigned on every bind, so the click always carries the item and extraDetails from the
        // latest bind.
        editButton.setOnClickListener { onEditClickListener(estimation, extraDetails) }
        updateTitleIcons(canOrder = true, canceled = false)
        animateExpandArrow(isExpanded)
        if (isExpanded) {
            // New items have no planned delivery date, so that line is hidden.
            bindDates(extraDetails, null)
        }
    }

    private fun updateTitleIcons(canOrder: Boolean, canceled: Boolean) {
        // Only the end drawable is set: arrow plus badge, arrow alone, badge alone or nothing,
        // depending on the two flags.
        title.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            when {
                canOrder && canceled -> ConcatDrawable(
                    arrowDrawable, rejectedBadgeDrawable
                )
                canOrder -> arrowDrawable
                canceled -> rejectedBadgeDrawable
                else -> null
            },
            null
        )
    }

    private fun bindDates(
        extraDetails: SupplyRequestExtraDetails,
        plannedDeliveryDate: CalendarDate?
    ) {
        val supplyDate = extraDetails.dateModel
        plannedDeliveryDateView.visibility =
            if (plannedDeliveryDate == null) View.GONE else View.VISIBLE
        plannedDeliveryDate?.let {
            plannedDeliveryDateView.text = itemView.context.getString(
                R.string.supply_request_screen_planned_delivery_date,
                DateFormatters.formatDotSeparated(it)
            )
        }
        // INVISIBLE keeps the hint's space while no date is chosen, so the date text does not
        // shift once one is picked.
        dateTopHint.visibility =
            if (supplyDate == null) View.INVISIBLE else View.VISIBLE
        dateTextView.text = if (supplyDate != null) DateFormatters.formatDotSeparated(supplyDate) else ""
        // The stored comment and amount overwrite whatever the reused fields held for an earlier
        // item. The amount is shown in plain notation, so 1E+3 appears as 1000.
        commentField.setText(extraDetails.comment)
        amountField.text = extraDetails.amount.toPlainString()
    }
}
