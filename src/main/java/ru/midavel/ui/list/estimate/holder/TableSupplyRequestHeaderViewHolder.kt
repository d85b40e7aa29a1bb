/*
 * Renders the collapsible header of a supply request: title, number, expected delivery date,
 * avatar, a status badge and a rotating arrow. `bind` stores the item in `currentItem`. The click
 * listener set once in `initViews` reads it back to flip `isExpanded` on the item itself. It then
 * animates the arrow and tells the `ItemChangeListener` to add or remove the row at
 * `details.index`. The colors, the badge drawable and the arrow drawable are built once per holder
 * and reconfigured on each bind rather than recreated.
 */
package ru.midavel.ui.list.estimate.holder

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import ru.midavel.R
import ru.midavel.format.DateFormatters
import ru.midavel.format.isEven
import ru.midavel.model.supply.RequestStatus
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.loadAvatar
import ru.midavel.mapping.spToPix
import ru.midavel.ui.adapter.BaseItemViewHolder
import ru.midavel.ui.drawable.RotatingBitmapDrawable
import ru.midavel.ui.drawable.TextProgressDrawable
import ru.midavel.ui.estimate.adapter.ItemChangeListener
import ru.midavel.ui.estimate.item.SupplyRequestHeaderItem

class TableSupplyRequestHeaderViewHolder(itemView: View, private val tableGroupActions: ItemChangeListener) :
        BaseItemViewHolder<SupplyRequestHeaderItem>(itemView) {

    @BindView(R.id.titleTextView) internal lateinit var titleTextView: TextView
    @BindView(R.id.statusTextView) internal lateinit var requestNumberTextView: TextView
    @BindView(R.id.date) internal lateinit var dateTextView: TextView
    @BindView(R.id.avatar) internal lateinit var avatar: ImageView
    @BindView(R.id.arrowImageView) internal lateinit var arrowImageView: ImageView

    /**
     * Colors are resolved once from the item view's context, when the holder is constructed.
     */
    private val grayColor = ContextCompat.getColor(itemView.context, R.color.gray_75)
    private val greenColor = ContextCompat.getColor(itemView.context, R.color.green_2AB96B)
    private val redColor = ContextCompat.getColor(itemView.context, R.color.red)
    private val yellowColor = ContextCompat.getColor(itemView.context, R.color.yellow_dark)
    private val blueColor = ContextCompat.getColor(itemView.context, R.color.blue_label)

    /**
     * A single badge per holder, with a fixed width of 76dp, reused across binds through its
     * setters.
     */
    private val cardDrawable: TextProgressDrawable = TextProgressDrawable(
            spToPix(itemView.context, 10f), dipToPix(itemView.context, 15f),
            TextProgressDrawable.WidthSpec.Fixed(dipToPix(itemView.context, 76f)),
            Color.WHITE, redColor, grayColor)

    /**
     * Stays null until the first bind, so a click before then does nothing.
     */
    private var currentItem: SupplyRequestHeaderItem? = null

    override fun initViews() {
        ButterKnife.bind(this, itemView)
        itemView.setOnClickListener {
            currentItem?.let { item ->
                item.isExpanded = !item.isExpanded
                rotateArrow(item.isExpanded)
                if (item.isExpanded) {
                    // Expanding asks the listener to insert the details row at its index, and
                    // collapsing removes it.
                    tableGroupActions.onItemAdded(item.details.index)
                } else {
                    tableGroupActions.onItemRemoved(item.details.index)
                }
            }
        }
    }


    fun bind(item: SupplyRequestHeaderItem) {
        currentItem = item
        val request = item.row.supplyRequest
        titleTextView.text = request.title
        requestNumberTextView.text = request.number

        // A missing expected delivery date shows as empty text rather than a placeholder.
        val formattedDate: String = request.expectedDeliveryDate?.let {
            DateFormatters.formatDotSeparated(it)
        } ?: ""

        dateTextView.text = formattedDate

        avatar.loadAvatar(request.avatarUrl)

        val status = request.status

        cardDrawable.setProgress(status.progress)
        // Used as an expression, this `when` must cover every `RequestStatus`, so adding a status
        // forces a new branch; three waiting and invoice states share blue.
        cardDrawable.setProgressColor(when (status.requestStatus) {
            RequestStatus.WAITING_FOR_INVOICE, RequestStatus.INVOICE_RECEIVED, RequestStatus.WAITING_FOR_DELIVERY -> blueColor
            RequestStatus.IN_ORDER -> yellowColor
            RequestStatus.DELIVERED -> greenColor
            RequestStatus.REJECTED -> redColor
        })
        cardDrawable.setText(status.title)

        // Reattaching the badge on each bind puts the reconfigured drawable at the end of the
        // number text.
        requestNumberTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, cardDrawable, null)

        arrowImageView.setImageDrawable(arrowDrawable)
        // Syncs the arrow to the stored state; see `rotateArrow` for when this animates.
        rotateArrow(item.isExpanded)

        // The shade comes from the parity of `details.index`, the same index passed to the change
        // listener, not from an index of the header's own.
        itemView.setBackgroundResource(if (item.details.index.isEven) R.color.white else R.color.gray_F5)
    }

    /**
     * This is declared after `bind` but initialized in the constructor, so it exists before any
     * bind; the `!!` fails at construction if the resource yields no drawable.
     */
    private val arrowDrawable = RotatingBitmapDrawable(ContextCompat.getDrawable(
            itemView.context, R.drawable.ic_arrow_right_small)!!.toBitmap())

    private fun rotateArrow(expanded: Boolean) {
        // Expanded gives 0 → 90 and collapsed gives 90 → 0, animated over 150 ms.
        val (rotationFrom, rotationTo) = if (expanded) 0 to 90 else 90 to 0
        // This skips the animation when the arrow is already at its target, for example when an
        // expanded item is rebound while its arrow sits at 90.
        if (rotationTo != arrowDrawable.rotation) {
            ObjectAnimator.ofInt(arrowDrawable, RotatingBitmapDrawable.ROTATION_PROPERTY, rotationFrom, rotationTo).apply {
                duration = 150
            }.start()
        }
    }

    companion object
}
