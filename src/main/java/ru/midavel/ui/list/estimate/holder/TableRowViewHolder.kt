/*
 * Binds one position row of the estimate table as a draggable, expandable and swipeable item.
 * bindItem fills the index, name, secondary text and either a label or a value, dims texts by the
 * display mode, and colours the row by status or by striping. A right swipe slides the content up
 * to the create-group button's width and fades that button in, and a selected item starts slid
 * fully open. Taps on the button go to onItemSelected and taps on the content go to
 * onPositionChanged, both through a PositionChangeListener.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder
import ru.midavel.R
import ru.midavel.estimate.ResourceKind
import ru.midavel.estimate.table.StatusColor
import ru.midavel.estimate.table.ValueDisplayMode
import ru.midavel.mapping.getCompatColor
import ru.midavel.mapping.getDimenPixelFloat
import ru.midavel.mapping.colorRes
import ru.midavel.mapping.setGone
import ru.midavel.ui.helpers.expandable.ExpandableItemViewHolder
import ru.midavel.ui.estimate.adapter.PositionChangeListener
import ru.midavel.ui.estimate.item.TableRowItem
import ru.midavel.util2.setVisible

class TableRowViewHolder(
    itemView: View,
    private val listener: PositionChangeListener?,
    private val showIndex: Boolean,
    private val showCreateGroupButton: Boolean,
) : ExpandableItemViewHolder<TableRowItem>(itemView), DraggableItemViewHolder {

    /**
     * Written by the drag library through setDragStateFlags; bit 2 switches the striped background
     * to black_A12.
     */
    private var flags = 0

    override fun setDragStateFlags(i: Int) {
        flags = i
    }

    override fun getDragStateFlags(): Int = flags

    override fun getDragState() = com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState().apply { setFlags(this@TableRowViewHolder.flags) }

    /**
     * Built fresh on every call from the expand flags held by the base class.
     */
    override fun getExpandState() = com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState().apply { setFlags(expandStateFlags) }

    // Same expanded bit (4) that BaseItemViewHolder.hasStateFlag() checks
    fun hasStateFlag() = (expandStateFlags and 4) != 0

    private fun setNameViewSelected(selected: Boolean) {
        name.isSelected = selected
    }

    // Swipe amounts here are pixels: the content slides right by at most the create-group button width
    private fun setSwipeItemViewTranslationX(amount: Float) {
        isProportionalSwipeAmountModeEnabled = false
        swipeItemHorizontalSlideAmount = amount
    }

    private fun setMaxSwipeAmount(amount: Float) {
        // A left swipe is blocked by the zero limit, and a right swipe stops at the given width.
        maxLeftSwipeAmount = 0f
        maxRightSwipeAmount = amount
    }

    private fun setSwipeViewTranslationX(amount: Float) {
        swipeItemHorizontalSlideAmount = amount
    }

    /**
     * One pixel width serves as the swipe limit, the resting offset of a selected row and the
     * divisor of the button's fade.
     */
    private val addGroupButtonWidth = context.getDimenPixelFloat(R.dimen.estimate_table_add_group_button_width)

    private val dimmedTextColor = ContextCompat.getColor(context, R.color.black_A26)
    private val textColor = ContextCompat.getColor(context, R.color.black_A87)

    /**
     * Null until bindItem runs, and the click handlers do nothing while it is null.
     */
    private var currentItem: TableRowItem? = null

    @BindView(R.id.contentRoot)
    lateinit var contentRoot: View
    @BindView(R.id.createGroupButton)
    lateinit var createGroupButton: View
    @BindView(R.id.index)
    lateinit var index: TextView
    @BindView(R.id.labelView)
    lateinit var labelView: TextView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.secondaryTextView)
    lateinit var secondaryTextView: TextView
    @BindView(R.id.typeIndicator)
    lateinit var typeIndicator: View
    @BindView(R.id.value)
    lateinit var value: TextView

    override fun getSwipeableContainerView(): View {
        return contentRoot
    }

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    fun bindItem(item: TableRowItem) {
        currentItem = item

        val itemModel = item.row

        /* position params */

        val keyPosition = itemModel.isKeyPosition
        // Resource id 0 leaves the end drawable empty.
        val keyPositionIcon = if (keyPosition) R.drawable.ic_key_position_24 else 0
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0, keyPositionIcon, 0)

        if (showIndex) index.text = itemModel.index
        name.text = itemModel.name

        if (itemModel.secondaryText.isNotEmpty()) {
            secondaryTextView.setVisible(true)
            secondaryTextView.text = itemModel.secondaryText
        } else {
            secondaryTextView.setVisible(false)
        }

        val labelRes = itemModel.labelRes
        val valueStyle = itemModel.positionStyle

        // HIDDEN_VALUES hides both views; otherwise a label resource, when present, is shown
        // instead of the value text.
        if (valueStyle == ValueDisplayMode.HIDDEN_VALUES) {
            labelView.visibility = View.GONE
            value.visibility = View.GONE
        } else if (labelRes != null) {
            value.setVisible(false)
            labelView.setVisible(true)
            labelView.setText(labelRes)
        } else {
            labelView.setVisible(false)
            value.setVisible(true)
            value.text = itemModel.value
        }

        // GRAY_VALUES dims only the value, while GRAY_POSITION dims the value, index and name
        // together.
        value.setTextColor(if (valueStyle == ValueDisplayMode.GRAY_POSITION || valueStyle == ValueDisplayMode.GRAY_VALUES) dimmedTextColor else textColor)

        val indexAndNameColor = if (valueStyle == ValueDisplayMode.GRAY_POSITION) dimmedTextColor else textColor
        index.setTextColor(indexAndNameColor)
        name.setTextColor(indexAndNameColor)

        /* adding group */

        setNameViewSelected(false)

        // A recycled holder may still carry the previous row's slide, so the offset is reset and
        // the limit set again before the selected offset is applied.
        setSwipeItemViewTranslationX(0f)

        setMaxSwipeAmount(addGroupButtonWidth)

        // A selected row rests slid open by the whole button width; any other row rests closed at
        // 0.
        val swipeWidth = if (item.selected) addGroupButtonWidth else 0f
        setSwipeViewTranslationX(swipeWidth)

        /* position params */

        applyRowColor(itemModel.rowColor)
        applyTypeIndicator(itemModel.type)

        createGroupButton.setVisible(showCreateGroupButton)
        // Rows with hidden values stay visible but ignore taps on their content.
        contentRoot.isClickable = valueStyle != ValueDisplayMode.HIDDEN_VALUES
    }

    fun bindItemWithPayloads(item: TableRowItem, payload: List<Any>) {
        if (payload.isEmpty()) return

        payload[0]
    }

    override fun onSlideAmountUpdated(horizontalAmount: Float, verticalAmount: Float, isSwiping: Boolean) {
        super.onSlideAmountUpdated(horizontalAmount, verticalAmount, isSwiping)
        // Alpha equals horizontalAmount divided by the button width: a 60 pixel slide over a 120
        // pixel button gives percent 50 and alpha 0.5, and a full slide gives 1.
        val percent = horizontalAmount / (addGroupButtonWidth / 100.0f)
        createGroupButton.alpha = percent * 0.01f
    }

    @OnClick(R.id.createGroupButton)
    fun onCreateGroupButtonClick() {
        val item = currentItem ?: return
        listener?.onItemSelected(item)
    }

    @OnClick(R.id.contentRoot)
    fun onContentRootClick() {
        // An adapter position of -1 means the holder has no position, so the tap is dropped.
        if (adapterPosition == -1) return
        val item = currentItem ?: return
        listener?.onPositionChanged(item.row, itemView.left, itemView.top, itemView.right, itemView.bottom)
    }

    private fun applyRowColor(rowColor: StatusColor) {
        // NONE paints the stripes itself and yields null, so no solid colour is drawn over them
        // below.
        val colorRes: Int? = when (rowColor) {
            StatusColor.GREEN -> R.color.row_green
            StatusColor.RED -> R.color.row_red
            StatusColor.NONE -> {
                applyStripedBackground()
                null
            }
        }
        if (colorRes != null) contentRoot.setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    private fun applyStripedBackground() {
        // Position 0 goes to applyOddRowBackground (table_row_background_odd) and position 1 to
        // applyEventRowBackground (table_row_background_event).
        if (adapterPosition % 2 == 0) applyOddRowBackground() else applyEventRowBackground()
    }

    private fun applyOddRowBackground() {
        // Bit 2 of the drag flags replaces either stripe colour with black_A12.
        if ((flags and 2) != 0) {
            contentRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A12))
        } else {
            contentRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.table_row_background_odd))
        }
    }

    private fun applyEventRowBackground() {
        if ((flags and 2) != 0) {
            contentRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A12))
        } else {
            contentRoot.setBackgroundColor(ContextCompat.getColor(context, R.color.table_row_background_event))
        }
    }

    private fun applyTypeIndicator(kind: ResourceKind?) {
        // A null kind hides the indicator, and UNKNOWN hides it as well, though its colour is
        // still applied below.
        typeIndicator.setGone(kind == null)

        if (kind == ResourceKind.UNKNOWN) {
            typeIndicator.setGone(true)
        }

        kind?.let {
            // The colour resource comes from the kind's colorRes() mapping and is resolved against
            // the item view's context.
            val resId = it.colorRes()
            val color = itemView.context.getCompatColor(resId)
            typeIndicator.setBackgroundColor(color)
        }
    }
}
