/*
 * Drives a pager of check sections followed, while isUnfilled is true, by one extra page with an
 * add button. The button passes the last section to addItem, sets pendingNewItem and notifies, so
 * getItemPosition discards the old add page and the pager rebuilds it after the new check.
 * removeCompleted later deletes every item marked new, together with its saved state. saveSections
 * stores the count of new checks plus the savedStates entries; restoreSections puts those entries
 * back, and restoreState appends selectedPosition copies of the last item.
 */
package ru.midavel.ui.checklist

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.util.keyIterator
import ru.midavel.R
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.estimate.table.ZeroPriceCloner
import ru.midavel.mapping.inflateView
import ru.midavel.ui.pricing.fields.CheckChangeData
import ru.midavel.ui.pricing.fields.CheckDelegate

class CheckSectionAdapter(adapterInfo: AdapterInfo) : SectionPagerAdapter(adapterInfo) {

    private val addClickListener = object : View.OnClickListener {

        // Uses the last item as the template for addItem and does nothing when items is empty.
        // While the add page shows, count - 2 is the new item's index: 3 items become 4, count
        // becomes 5, and the pager is asked to scroll to page 3.
        override fun onClick(view: View) {
            val item = if (items.isNotEmpty()) items.last() else null
            if (item != null) {
                addItem(item)
                // Set before notifyDataSetChanged, because the pager calls getItemPosition during
                // that notify.
                pendingNewItem = true
                notifyDataSetChanged()
                adapterInfo.scrollCallback?.invoke(count - 2)
            }
        }
    }

    /**
     * Builds the add page: inflates it unattached, wires its button to addClickListener, attaches
     * it to the container and tags it with NEW_ITEM_TAG so getItemPosition can recognise it.
     */
    private fun createPageLayout(container: ViewGroup): View {
        val content = container.inflateView(R.layout.view_add_check, attachToRoot = false)
        val addButton = content.findViewById<Button>(R.id.add_button)
        addButton.setOnClickListener(addClickListener)
        container.addView(content)
        content.tag = NEW_ITEM_TAG
        return content
    }

    /**
     * Positions below items.size are section pages; the next position is the add page.
     */
    private fun isDataIndex(position: Int): Boolean {
        return position < items.size
    }

    /**
     * Set by the add click and cleared by the first getItemPosition call that sees the add page.
     */
    private var pendingNewItem = false

    /**
     * New checks are zero-price clones of the prototype whose data is CheckChangeData(new = true),
     * the marker that removeCompleted and saveSections look for.
     */
    override fun createItem(prototype: TableDialogSection): TableDialogSection {
        return ZeroPriceCloner.instance.clonePrototype(prototype).apply {
            data = CheckChangeData(new = true)
        }
    }

    /**
     * Ignores position and converts every saved page state, in key order, through
     * CheckDelegate.stateToData, dropping states that map to null.
     */
    override fun loadPageObjects(position: Int): List<Any> {
        return (0 until savedStates.size()).asSequence()
            .map { index -> savedStates.keyAt(index) }
            .map { key -> savedStates.get(key) }
            .mapNotNull { bundle -> CheckDelegate.stateToData(bundle) }
            .toList()
    }

    /**
     * Collects every item marked new and removes its savedStates entry under the item's index from
     * before the removal, then drops the items, notifies the pager and scrolls to the first page.
     */
    override fun removeCompleted() {
        val removedItems = ArrayList<TableDialogSection>()
        for ((index, item) in items.withIndex()) {
            val data = item.data
            if (data is CheckChangeData) {
                if (data.new) {
                    removedItems.add(item)
                    savedStates.remove(index)
                }
            }
        }
        items.removeAll(removedItems)
        notifyDataSetChanged()

        adapterInfo.scrollCallback?.invoke(0)
    }

    // Stores the number of newly added checks so they can be recreated on restore
    override fun saveSections(): Parcelable {
        // Counts only items whose data is CheckChangeData with new set; each savedStates entry is
        // kept as a SectionState pairing its key with its state.
        return SectionListState(items.asSequence().filter { it.data != null }.map { it.data }.filterIsInstance<CheckChangeData>().filter { it.new }.toList().size,
            savedStates.keyIterator()
                .asSequence()
                .map { key ->
                    val state = savedStates.get(key)
                    SectionState(key, state)
                }
                .toList()
        )
    }

    override fun getCount(): Int {
        // Section pages plus one add page while isUnfilled is true; 2 items with the add page give
        // 3.
        return items.size + if (isUnfilled) 1 else 0
    }

    /**
     * The pager expects the returned page to be attached to container, so both branches add the
     * view before returning it.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (isDataIndex(position)) {
            createPage(container, position).also {
                container.addView(it)
            }
        } else {
            createPageLayout(container)
        }
    }

    /**
     * ViewPager calls this for each live page after notifyDataSetChanged; POSITION_NONE makes it
     * destroy that page and instantiate it again at its new position.
     */
    override fun getItemPosition(child: Any): Int {
        if (child is View) {
            val tag = child.tag
            if (tag != null) {
                // Returns POSITION_NONE once for the add page after a click so it is rebuilt one
                // slot later; clearing the flag keeps later passes from discarding it again.
                if (tag == NEW_ITEM_TAG && pendingNewItem) {
                    pendingNewItem = false
                    return POSITION_NONE
                }

                // A delegate whose section is no longer in items, as after removeCompleted,
                // belongs to a removed page.
                if (tag is CheckDelegate) {
                    val itemIndex = items.indexOf(tag.section)
                    if (itemIndex == -1) {
                        return POSITION_NONE
                    }
                }
            }
        }
        return POSITION_UNCHANGED
    }

    override fun buildTitle(context: Context, position: Int): String {
        // Data pages get a 1-based number and the count of CHECK sections, so position 0 with
        // three CHECK items passes "1" and "3"; the add page gets a fixed title.
        return if (isDataIndex(position)) {
            context.getString(
                R.string.purchase_with_count,
                (position + 1).toString(),
                items.filter { item -> item.name == SectionName.CHECK }.size.toString()
            )
        } else {
            context.getString(R.string.table_dialog_section_purchased)
        }
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        val listState = state as? SectionListState
        if (listState != null) {
            // Appends selectedPosition copies of the last item via addItem before notifying the
            // pager.
            for (i in 0 until listState.selectedPosition) {
                addItem(items.last())
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Puts each saved page state back into savedStates under its original key; restoreState
     * rebuilds the items separately.
     */
    override fun restoreSections(state: Parcelable?) {
        (state as? SectionListState)?.let {
            for (sectionState in it.sectionStates) {
                savedStates.put(sectionState.sectionIndex, sectionState.sectionState)
            }
        }
    }

    private companion object {

        /**
         * Tag value that lets getItemPosition recognise the add page view.
         */
        const val NEW_ITEM_TAG = "new_item"
    }
}
