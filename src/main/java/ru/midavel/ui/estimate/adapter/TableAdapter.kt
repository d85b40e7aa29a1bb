/*
 * Presents a flat list of AdapterItem through the advrecyclerview expandable model. Each entry of
 * items is a group, and only table-group items (their rows) and supply-request headers (one
 * details entry) have children. The layout id is also the view type: it picks the view holder, and
 * binding casts items[position] to the matching item class. A drag or drop is first reported to
 * TableAdapterListener with pre-edit positions and ids, then applied to items in place by a
 * TableEditor, and the list is redrawn with notifyDataSetChanged. Drag, drop and swipe checks all
 * depend on tableAdapterListener.canEdit().
 */
package ru.midavel.ui.estimate.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableDraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import ru.midavel.R
import ru.midavel.receipt.Receipt
import ru.midavel.format.toLongOrMinusOne
import ru.midavel.mapping.inflateView
import ru.midavel.ui.adapter.AdapterItem
import ru.midavel.ui.helpers.expandable.CollapseAction as SwipeDefaultResultAction
import ru.midavel.ui.helpers.expandable.ExpandAction as SwipeRightResultAction
import ru.midavel.ui.space.model.SpaceItem
import ru.midavel.ui.space.holder.SpaceViewHolder as SpaceItemViewHolder
import ru.midavel.ui.estimate.edit.TableEditor
import ru.midavel.ui.list.estimate.holder.TableEstimateInfoRowViewHolder
import ru.midavel.ui.list.estimate.holder.TextViewHolder as TableEstimateStepViewHolder
import ru.midavel.ui.list.estimate.holder.TableGroupViewHolder
import ru.midavel.ui.list.estimate.holder.TableReceiptViewHolder
import ru.midavel.ui.list.estimate.holder.TableRowViewHolder
import ru.midavel.ui.list.estimate.holder.TableSupplyRequestDetailsViewHolder
import ru.midavel.ui.list.estimate.holder.TableSupplyRequestHeaderViewHolder
import ru.midavel.ui.estimate.item.InfoRowItem as TableEstimateInfoRowItem
import ru.midavel.ui.estimate.item.StepItem as TableEstimateStepItem
import ru.midavel.ui.estimate.item.TableGroupItem
import ru.midavel.ui.estimate.item.ReceiptInfoRowItem as TableReceiptItem
import ru.midavel.ui.estimate.item.TableRowItem
import ru.midavel.ui.estimate.item.SupplyRequestHeaderItem as TableSupplyRequestHeaderItem

/**
 * Expandable adapter of the estimate table: top-level items, groups with nested rows,
 * drag and drop of rows and groups, and swipe of rows.
 */
class TableAdapter(
    private val tableAdapterListener: TableAdapterListener,
    private val isEditable: Boolean,
    private val onReceiptClickListener: (Receipt) -> Unit = { _ -> },
    private val onDeleteSupplyRequestClickListener: (String) -> Unit = { _ -> },
) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>(),
    ExpandableDraggableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>,
    ExpandableSwipeableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>
{
    // Read by position in every count, id and bind method, and edited in place by moveHelper;
    // assigning a new list does not notify the adapter, so the caller has to.
    var items: MutableList<AdapterItem> = mutableListOf()
    // Each move reports to the listener before calling this editor, so listener callbacks see the
    // positions and ids that items had before the edit.
    private val moveHelper = TableEditor()

    init {
        // Stable ids come from getGroupId and getChildId, so itemId values must be unique among
        // top-level items and among a group's children; the negative temporary id from
        // insertGroupItem keeps a new group apart from the row it was built from.
        setHasStableIds(true)
    }

    // Child view holders
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type is a layout resource id, so it is inflated directly.
        val view = parent.inflateView(viewType)

        // Only two child layouts are expected: rows of a table group and the single details entry
        // of a supply-request header; any other child view type throws.
        return when (viewType) {
            R.layout.item_table_row -> {
                // The holder gets both the fixed isEditable flag and the value canEdit() returns
                // when the holder is created.
                TableRowViewHolder(view, tableAdapterListener, isEditable, tableAdapterListener.canEdit())
            }

            R.layout.item_supply_request_details -> {
                TableSupplyRequestDetailsViewHolder(view, onDeleteSupplyRequestClickListener)
            }

            else -> {
                throw IllegalArgumentException("Unsupported view type: $viewType")
            }
        }
    }

    // Group binding with payloads
    override fun onBindGroupViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        viewType: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind, which is delegated to the three-argument overload.
        if (payloads.isEmpty()) {
            onBindGroupViewHolder(holder, position, viewType)
            return
        }

        // Only rows and groups support partial binding; for any other view type a payload bind
        // does nothing.
        when (viewType) {
            R.layout.item_table_row -> {
                holder as TableRowViewHolder
                holder.bindItemWithPayloads(items[position] as TableRowItem, payloads)
            }

            R.layout.item_table_group -> {
                holder as TableGroupViewHolder
                holder.applyPayload(payloads)
            }
        }
    }

    // Group binding
    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, position: Int, viewType: Int) {
        // Each branch casts both the holder and items[position] to the classes of that layout, so
        // an item whose viewType does not match its class throws ClassCastException; unknown view
        // types are left unbound.
        when (viewType) {
            R.layout.item_space -> {
                holder as SpaceItemViewHolder
                holder.bind(items[position] as SpaceItem)
            }

            R.layout.item_supply_request_header -> {
                holder as TableSupplyRequestHeaderViewHolder
                holder.bind(items[position] as TableSupplyRequestHeaderItem)
            }

            R.layout.item_table_estimate_info_row -> {
                holder as TableEstimateInfoRowViewHolder
                holder.bind(items[position] as TableEstimateInfoRowItem)
            }

            R.layout.item_table_estimate_step -> {
                holder as TableEstimateStepViewHolder
                holder.bind(items[position] as TableEstimateStepItem)
            }

            R.layout.item_table_group -> {
                holder as TableGroupViewHolder
                holder.bindItem(items[position] as TableGroupItem)
            }

            R.layout.item_table_receipt -> {
                holder as TableReceiptViewHolder
                holder.bind(items[position] as TableReceiptItem)
            }

            R.layout.item_table_row -> {
                holder as TableRowViewHolder
                holder.bindItem(items[position] as TableRowItem)
            }
        }
    }

    // Child binding
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // The child view type was derived from this same group item, so a TableRowViewHolder child
        // always sits under a TableGroupItem and a details holder under a supply-request header.
        val groupItem = items[groupPosition]

        when (holder) {
            is TableRowViewHolder -> holder.bindItem((groupItem as TableGroupItem).rows[childPosition])
            is TableSupplyRequestDetailsViewHolder -> holder.bind((groupItem as TableSupplyRequestHeaderItem).details)
        }
    }

    // Group count
    override fun getGroupCount(): Int {
        return items.size
    }

    // Child count of a group
    override fun getChildCount(groupPosition: Int): Int {
        // Example: a table group whose group holds 3 rows reports 3 children, a supply-request
        // header always reports 1, and spaces, info rows, steps, receipts and top-level rows
        // report 0.
        return when (items[groupPosition].viewType) {
            R.layout.item_table_group -> (items[groupPosition] as TableGroupItem).group.rows.size
            R.layout.item_supply_request_header -> 1
            else -> 0
        }
    }

    // Group id
    override fun getGroupId(groupPosition: Int): Long {
        // The item's own itemId serves as the stable group id.
        return items[groupPosition].itemId
    }

    // Child id
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        val groupItem = items[groupPosition]

        // Only the two group kinds that report children reach this; any other item here means a
        // child was requested that getChildCount never reported.
        return when (groupItem) {
            is TableGroupItem -> groupItem.group.rows[childPosition].id
            is TableSupplyRequestHeaderItem -> groupItem.details.itemId
            else -> throw IllegalArgumentException("Unsupported view type: ${groupItem.viewType}")
        }
    }

    // Group view type
    override fun getGroupItemViewType(groupPosition: Int): Int {
        return items[groupPosition].viewType
    }

    // Child view type
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        val groupItem = items[groupPosition]

        return when (groupItem) {
            is TableGroupItem -> groupItem.rows[childPosition].viewType
            is TableSupplyRequestHeaderItem -> groupItem.details.viewType
            else -> throw IllegalArgumentException("Unsupported view type: ${groupItem.viewType}")
        }
    }

    // Whether a group item can start being dragged
    override fun onCheckGroupCanStartDrag(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int
    ): Boolean {
        // A top-level row whose holder reports a state flag cannot be dragged; for every other
        // holder only canEdit() decides.
        val hasStateFlag = holder is TableRowViewHolder && holder.hasStateFlag()
        return tableAdapterListener.canEdit() && !hasStateFlag
    }

    override fun onGetGroupItemDraggableRange(holder: RecyclerView.ViewHolder, groupPosition: Int): ItemDraggableRange? {
        // Null means no draggable range is set for group items.
        return null
    }

    override fun onGetChildItemDraggableRange(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int): ItemDraggableRange? {
        return null
    }

    // Whether a child item can start being dragged
    override fun onCheckChildCanStartDrag(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        x: Int,
        y: Int
    ) = tableAdapterListener.canEdit()

    // Whether a child item can be dropped
    override fun onCheckChildCanDrop(
        draggingGroupPosition: Int,
        draggingChildPosition: Int,
        dropGroupPosition: Int,
        dropChildPosition: Int
    ) = tableAdapterListener.canEdit()

    // Whether a group item can be dropped
    override fun onCheckGroupCanDrop(
        draggingGroupPosition: Int,
        dropGroupPosition: Int,
    ) = tableAdapterListener.canEdit()

    // 1.0.0 reports a group move without child positions: -1 marks a top-level drop
    override fun onMoveGroupItem(fromGroupPosition: Int, toGroupPosition: Int) = onMoveGroupItem(fromGroupPosition, -1, toGroupPosition, -1)

    // Moves a dragged item: into a group as a row, or to another top-level position
    fun onMoveGroupItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {
        // A drop onto anything that is neither a group nor a row is redirected to the last group
        // or top-level row. Example: items = [step, rowA, groupB, receipt]; a drop onto index 3
        // gives target 2, groupB. If items holds no group or row at all, last throws
        // NoSuchElementException.
        val toItem = items[toGroupPosition]
        val toItemTableGroup = toItem is TableGroupItem

        val targetGroupPosition = if (toItemTableGroup || toItem is TableRowItem) {
            toGroupPosition
        } else {
            items.indexOf(items.last { it is TableGroupItem || it is TableRowItem })
        }

        // Dropping upward at top level (toChildPosition -1) is a plain reorder whatever is
        // dragged; e.g. from 5 to 2 calls moveItem(5, 2).
        if (targetGroupPosition < fromGroupPosition && toChildPosition == -1) {
            moveItem(fromGroupPosition, targetGroupPosition)
            return
        }

        val draggedItem = items[fromGroupPosition]

        // Only a row dropped onto a non-empty table group is merged into it; a dragged group, or a
        // drop onto a row or an empty group, is a plain reorder.
        if (draggedItem !is TableRowItem || !toItemTableGroup || (toItem as TableGroupItem).rows.isEmpty()) {
            moveItem(fromGroupPosition, targetGroupPosition)
            return
        }

        // Example: row at 1 dropped on a group at 4 with toChildPosition 2 gives 3; from 6 onto
        // the same group with 2 gives 2; with -1 the row goes first in the group.
        val targetChildPosition = if (toChildPosition == -1) {
            0
        } else if (fromGroupPosition < targetGroupPosition) {
            toChildPosition + 1
        } else {
            toChildPosition
        }

        // An index equal to rows.size points past the last row; e.g. a group of 3 rows with
        // computed index 3 takes a plain reorder to the group's position instead of a merge.
        if (targetChildPosition == (toItem as TableGroupItem).rows.size) {
            moveItem(fromGroupPosition, targetGroupPosition)
            return
        }

        // The listener is told and the row is merged into the target group at the computed index.
        moveChildToPosition(
            fromGroupPosition = fromGroupPosition,
            targetGroupPosition = targetGroupPosition,
            targetChildPosition = targetChildPosition,
        )
    }

    // Child positions are not changed while dragging; the move is applied once in
    // onChildDragFinished.
    override fun onChildDragStarted(groupPosition: Int, childPosition: Int) {}

    override fun onMoveChildItem(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {}

    // Group drag started
    override fun onGroupDragStarted(groupPosition: Int) {
        // Only the group position is passed on; the listener decides what to do when a drag
        // begins.
        tableAdapterListener.onDragStarted(groupPosition)
    }

    // Group drag finished
    override fun onGroupDragFinished(fromGroupPosition: Int, toGroupPosition: Int, result: Boolean) {
        // The whole list is redrawn after a group drag, whatever result reports.
        notifyDataSetChanged()
    }

    // Child drag finished: moves the row inside its group or takes it out of the group
    override fun onChildDragFinished(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int,
        result: Boolean
    ) {
        // Same redirection as in onMoveGroupItem: a drop on anything other than a group or row
        // targets the last group or top-level row.
        val toItem = items[toGroupPosition]

        val targetGroupPosition = if (toItem is TableGroupItem || toItem is TableRowItem) {
            toGroupPosition
        } else {
            items.indexOf(items.last { it is TableGroupItem || it is TableRowItem })
        }

        // A drop among a group's rows, not past its end, reorders only when the row stays in its
        // own group; a drop into another group's rows changes nothing. A drop past the end, or
        // onto a non-group, pulls the row out to top level near the target.
        if (toItem is TableGroupItem && toChildPosition != toItem.rows.size) {
            if (fromGroupPosition == targetGroupPosition) {
                moveChildToGroup(
                    fromGroupPosition = fromGroupPosition,
                    fromChildPosition = fromChildPosition,
                    toGroupPosition = targetGroupPosition,
                    toChildPosition = toChildPosition
                )
            }
        } else {
            moveItemToGroup(
                groupPosition = fromGroupPosition,
                childPosition = fromChildPosition,
                targetGroupPosition = targetGroupPosition,
            )
        }

        // Redrawn in every branch, including the one that changes nothing, and whatever result
        // reports.
        notifyDataSetChanged()
    }

    // Group swipe reaction: only table rows can be swiped, and only while editing
    override fun onGetGroupItemSwipeReactionType(holder: RecyclerView.ViewHolder, groupPosition: Int, x: Int, y: Int): Int {
        // A row holder gets the nonzero reaction only while editing; every other holder gets 0,
        // and children get 0 as well.
        return if (holder is TableRowViewHolder && tableAdapterListener.canEdit()) 8192 else 0
    }

    // Child swipe reaction
    override fun onGetChildItemSwipeReactionType(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, x: Int, y: Int): Int {
        return 0
    }

    // Result action of a swiped group item
    override fun onSwipeGroupItem(holder: RecyclerView.ViewHolder, groupPosition: Int, result: Int): SwipeResultAction? {
        // A position of -1 means no group to act on, so no result action is returned.
        if (groupPosition == -1) {
            return null
        }
        // A result of 4 gives the ExpandAction imported as SwipeRightResultAction; any other
        // result gives the CollapseAction imported as SwipeDefaultResultAction, both bound to this
        // adapter and position.
        return if (result == 4) SwipeRightResultAction(this, groupPosition) else SwipeDefaultResultAction(this, groupPosition)
    }

    // Result action of a swiped child item
    override fun onSwipeChildItem(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, result: Int): SwipeResultAction? {
        return null
    }

    override fun onSetGroupItemSwipeBackground(holder: RecyclerView.ViewHolder, groupPosition: Int, type: Int) {}

    override fun onSetChildItemSwipeBackground(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, type: Int) {}

    override fun onSwipeChildItemStarted(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int) {}

    override fun onSwipeGroupItemStarted(holder: RecyclerView.ViewHolder, groupPosition: Int) {}

    // Groups are never expanded or collapsed by the user
    override fun onCheckCanExpandOrCollapseGroup(holder: RecyclerView.ViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return false
    }

    private fun moveChildToPosition(
        fromGroupPosition: Int,
        targetGroupPosition: Int,
        targetChildPosition: Int,
    ) {
        // The row's top-level position is passed as the source position, along with the target
        // group's id before the merge.
        tableAdapterListener.onItemMovedToGroup(items[fromGroupPosition].itemId, fromGroupPosition, targetChildPosition, items[targetGroupPosition].itemId)
        moveHelper.mergeRowIntoGroup(items, fromGroupPosition, targetGroupPosition, targetChildPosition)
    }

    private fun moveItemToGroup(
        groupPosition: Int,
        childPosition: Int,
        targetGroupPosition: Int,
    ) {
        // The cast throws if the source position does not hold a table group.
        val groupItem = items[groupPosition] as TableGroupItem
        val rowItemId = groupItem.rows[childPosition].itemId

        // Example: for a group at 2 with 3 rows, target 5 gives 6; for a group at 2 with its only
        // row, target 5 stays 5; for a group at 6 and target 3, the result is 4.
        val targetPosition = if (targetGroupPosition <= groupPosition || groupItem.rows.size != 1) {
            targetGroupPosition + 1
        } else {
            targetGroupPosition
        }

        tableAdapterListener.onItemInserted(rowItemId, childPosition, targetPosition, groupItem.itemId)
        moveHelper.extractRowToTopLevel(items, groupPosition, childPosition, targetPosition)
    }

    private fun moveChildToGroup(
        fromGroupPosition: Int,
        fromChildPosition: Int,
        toGroupPosition: Int,
        toChildPosition: Int
    ) {
        // If either position holds no TableGroupItem, nothing is reported or changed; an
        // out-of-range child index still throws from get.
        val fromGroup = items[fromGroupPosition] as? TableGroupItem
        val rowItem = fromGroup?.rows?.get(fromChildPosition)
        val toGroup = items[toGroupPosition] as? TableGroupItem

        if (fromGroup == null || rowItem == null || toGroup == null) return

        tableAdapterListener.onItemMoved(rowItem.itemId, fromChildPosition, toChildPosition, fromGroup.itemId, toGroup.itemId)

        // Groups are compared with ==, so equal items take the in-group path.
        if (fromGroup == toGroup) {
            moveHelper.moveRow(items, fromGroupPosition, fromChildPosition, toChildPosition)
        } else {
            moveHelper.moveRowBetweenGroups(items, fromGroupPosition, fromChildPosition, toGroupPosition, toChildPosition)
        }
    }

    private fun moveItem(fromGroupPosition: Int, targetGroupPosition: Int) {
        val adapterItem = items[fromGroupPosition]
        // The listener gets the item id with both top-level positions, taken before moveHelper
        // reorders the list.
        tableAdapterListener.onItemRemoved(adapterItem.itemId, fromGroupPosition, targetGroupPosition)
        moveHelper.moveItem(items, fromGroupPosition, targetGroupPosition)
    }

    fun insertGroupItem(item: TableRowItem, createdGroupName: String) {
        // indexOf gives -1 if the row is not in items; that value is still passed to the listener.
        val originalPosition = items.indexOf(item)
        // The new group gets a temporary id until the real one is known
        val fakeGroupId = -item.itemId

        // Example: a row with itemId 42 becomes a group with id -42, passed to the listener with
        // the same row position as both source and target until replaceGroupId swaps in the real
        // id.
        tableAdapterListener.onGroupCreated(item.itemId, originalPosition, originalPosition, fakeGroupId, createdGroupName)
        moveHelper.createGroupFromRow(items, item, createdGroupName, fakeGroupId)
        notifyDataSetChanged()
    }

    fun replaceGroupId(createdGroupFakeId: String, createdGroupRealId: String) {
        // To match, createdGroupFakeId has to convert to the negative id set in insertGroupItem,
        // e.g. "-42" for a row with itemId 42.
        val fakeGroupId = toLongOrMinusOne(createdGroupFakeId)
        val realGroupId = toLongOrMinusOne(createdGroupRealId)
        moveHelper.setGroupValueById(items, fakeGroupId, realGroupId)
        notifyDataSetChanged()
    }

    // Group view holders
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(viewType)
        // Top-level rows are created here too, with the same arguments as row children; an unknown
        // type throws IllegalStateException, unlike the IllegalArgumentException for children.
        return when (viewType) {
            R.layout.item_space -> SpaceItemViewHolder(view)
            R.layout.item_supply_request_header -> TableSupplyRequestHeaderViewHolder(view, tableAdapterListener)
            R.layout.item_table_estimate_info_row -> TableEstimateInfoRowViewHolder(view, tableAdapterListener)
            R.layout.item_table_estimate_step -> TableEstimateStepViewHolder(view)
            R.layout.item_table_group -> TableGroupViewHolder(view, isEditable, tableAdapterListener)
            R.layout.item_table_receipt -> TableReceiptViewHolder(view, onReceiptClickListener)
            R.layout.item_table_row -> TableRowViewHolder(view, tableAdapterListener, isEditable, tableAdapterListener.canEdit())
            else -> throw IllegalStateException("not found view type = $viewType")
        }
    }

    // The move callbacks have empty defaults, so an implementer overrides only those it needs;
    // onDragStarted and canEdit must be implemented, and canEdit is read by every drag, drop and
    // swipe check and when row holders are created.
    interface TableAdapterListener : PositionChangeListener, ItemChangeListener, DataChangeListener {
        /**
         * Called by moveItem for every plain top-level reorder, with both top-level positions.
         */
        fun onItemRemoved(itemId: Long, fromPosition: Int, toPosition: Int) {}

        /**
         * Called when a top-level row is merged into a group, with the row's top-level position
         * and the child index it takes.
         */
        fun onItemMovedToGroup(itemId: Long, fromPosition: Int, toChildPosition: Int, groupId: Long) {}

        /**
         * Called for moves among rows of table groups, with both child indexes and both group ids.
         */
        fun onItemMoved(itemId: Long, fromChildPosition: Int, toChildPosition: Int, fromGroupId: Long, toGroupId: Long) {}

        /**
         * Called by insertGroupItem with the temporary negative group id.
         */
        fun onGroupCreated(itemId: Long, fromPosition: Int, toPosition: Int, groupId: Long, createdGroupName: String) {}

        /**
         * Called when a row leaves its group for top level, with its old child index and new
         * top-level position.
         */
        fun onItemInserted(itemId: Long, fromChildPosition: Int, toPosition: Int, groupId: Long) {}

        fun onDragStarted(groupPosition: Int)

        fun canEdit(): Boolean
    }
}
