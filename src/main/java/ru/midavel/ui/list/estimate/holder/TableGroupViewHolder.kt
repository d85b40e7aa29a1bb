/*
 * Binds a group header row of the estimate table and reports its taps to an ItemChangeListener.
 * bindItem stores the item, fills the texts and tag icon, stripes the background and, for
 * clickable groups, shows the arrow and rotates it from hasStateFlag(). Drag flags written by the
 * drag library are kept in one field, which feeds both getDragState and the row background. An
 * arrow tap uses the same hasStateFlag() check to choose between onItemRemoved and onItemAdded.
 */
package ru.midavel.ui.list.estimate.holder

import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemViewHolder
import ru.midavel.R
import ru.midavel.ui.adapter.BaseItemViewHolder
import ru.midavel.ui.estimate.adapter.ItemChangeListener
import ru.midavel.ui.estimate.item.TableGroupItem

class TableGroupViewHolder(
    itemView: View,
    private val showIndex: Boolean,
    private val listener: ItemChangeListener?
) : BaseItemViewHolder<TableGroupItem>(itemView), DraggableItemViewHolder {

    /**
     * Holds only what setDragStateFlags last wrote; the background helpers test bit 2 of it, so a
     * rebind after a flag change recolours the row.
     */
    private var flags = 0

    override fun setDragStateFlags(flags: Int) {
        this.flags = flags
    }

    override fun getDragStateFlags(): Int = flags

    /**
     * Each call builds a new state object from the stored flags.
     */
    override fun getDragState() = com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemState().apply { setFlags(this@TableGroupViewHolder.flags) }

    @BindView(R.id.arrow)
    lateinit var arrow : View
    @BindView(R.id.arrowContainer)
    lateinit var arrowContainer : View
    @BindView(R.id.index)
    lateinit var index : TextView
    @BindView(R.id.name)
    lateinit var name : TextView
    @BindView(R.id.root)
    lateinit var root : View
    @BindView(R.id.value)
    lateinit var value : TextView

    private var arrowAnimator: ViewPropertyAnimator? = null

    /**
     * Stays null until the first bindItem, and both click handlers return without calling the
     * listener until then.
     */
    private var item: TableGroupItem? = null

    /**
     * Both drawables are loaded once per holder and reused across binds.
     */
    private val eyeIcon = ContextCompat.getDrawable(context, R.drawable.ic_eye_24)
    private val numbersIcon = ContextCompat.getDrawable(context, R.drawable.ic_nums_24)

    companion object;

    override fun initViews() {
        ButterKnife.bind(this, itemView)
    }

    fun bindItem(item: TableGroupItem) {
        this.item = item

        name.text = item.group.name

        // hidePositionValues is checked first, so a group with both flags set shows the numbers
        // icon, not the eye.
        val nameTagIcon = when {
            item.group.hidePositionValues -> numbersIcon
            item.group.hidePositionsInGroup -> eyeIcon
            else -> null
        }
        name.setCompoundDrawablesWithIntrinsicBounds(null, null, nameTagIcon, null)

        // When showIndex is false the index text is not touched.
        if (showIndex) {
            index.text = item.group.index
        }

        value.text = item.group.value ?: ""

        updateBackground()

        // One flag controls the arrow's visibility and both click targets, so a non-clickable
        // group ignores taps on the root and on the arrow.
        val isExpandable = item.group.isClickable
        arrow.visibility = if (isExpandable) View.VISIBLE else View.GONE
        arrowContainer.isClickable = isExpandable
        root.isClickable = isExpandable

        if (isExpandable) {
            // When the flag is set the arrow rests at 0 degrees, otherwise at -90 degrees.
            if (hasStateFlag()) animateArrowDown()
            else animateArrowUp()
        }
    }

    fun applyPayload(payload: Any) {
    }

    private fun animateArrowUp() {
        cancelArrowAnimation()
        // Cancelling first leaves the arrow at whatever angle the old animation reached: stopped
        // at -45, it is reset to 0 and turned to -90 over 200 ms, and only an arrow already at -90
        // is left alone.
        if (arrow.rotation == -90f) return

        val interpolator = AccelerateDecelerateInterpolator()
        arrow.rotation = 0f
        arrowAnimator = arrow.animate()
            .rotation(-90f)
            .setDuration(200)
            .setInterpolator(interpolator)

        arrowAnimator?.start()
    }

    private fun animateArrowDown() {
        cancelArrowAnimation()
        if (arrow.rotation == 0f) return

        val interpolator = AccelerateDecelerateInterpolator()
        arrow.rotation = -90f
        arrowAnimator = arrow.animate()
            .rotation(0f)
            .setDuration(200)
            .setInterpolator(interpolator)

        arrowAnimator?.start()
    }

    private fun cancelArrowAnimation() {
        arrowAnimator?.cancel()
    }

    private fun updateBackground() {
        // Parity comes from adapterPosition, so row 3 gets black_A04 and row 4 black_A08; a
        // position of -1 has remainder -1 in Kotlin and takes the odd branch.
        if (adapterPosition % 2 == 0) applyEvenRowBackground() else applyOddRowBackground()
    }

    private fun applyEvenRowBackground() {
        // While bit 2 of the drag flags is set, both parities use the same darker black_A12.
        if ((flags and 2) != 0) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A12))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A08))
        }
    }

    private fun applyOddRowBackground() {
        if ((flags and 2) != 0) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A12))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.black_A04))
        }
    }

    @OnClick(R.id.arrowContainer)
    fun onArrowContainerClick() {
        val groupItem = item ?: return

        val stateFlag = hasStateFlag()

        // The listener gets the group's stored position, not the adapter position.
        if (stateFlag) {
            listener?.onItemRemoved(groupItem.position)
        } else if (!stateFlag) {
            listener?.onItemAdded(groupItem.position)
        }
    }

    @OnClick(R.id.root)
    fun onContentRootClick() {
        val groupItem = item ?: return
        // The item is passed together with the row's current on-screen bounds.
        listener?.onItemChanged(groupItem, itemView.left, itemView.top, itemView.right, itemView.bottom)
    }
}
