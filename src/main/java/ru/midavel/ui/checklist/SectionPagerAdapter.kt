/*
 * A base ViewPager adapter that shows one vertical page per checklist section and keeps each
 * page's delegate state in bundles keyed by position. Subclasses call createPage, which renders a
 * section with any saved bundle and records the page's DelegateList. destroyItem saves and
 * releases those delegates and then forgets the page. saveState and getPageContents first copy
 * state from pages that are still live into savedStates, then hand off to the subclass for
 * parceling or page objects.
 */
package ru.midavel.ui.checklist

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.util.keyIterator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.midavel.estimate.table.DelegateList
import ru.midavel.estimate.table.TableDialogSection

abstract class SectionPagerAdapter(
    protected val adapterInfo: AdapterInfo,
) : PagerAdapter() {
    /**
     * Evaluated once from the initial sections, so items added or removed later do not change it.
     */
    val isUnfilled: Boolean =
        adapterInfo.sections.any { item -> item.hasEditableItems() }

    /**
     * Bundles kept per position; a page that was never saved has no entry, and the renderer gets
     * null for it.
     */
    protected val savedStates = SparseArray<Bundle>()
    protected val items =
        adapterInfo.sections.toMutableList()

    /**
     * Holds only pages that are currently instantiated, so the state of destroyed pages lives only
     * in savedStates.
     */
    private val pageTags =
        SparseArray<DelegateList>()

    private
    fun createPageLayout(
        group: ViewGroup,
    ): ViewGroup {
        val layout =
            LinearLayout(group.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = ViewPager.LayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

        return layout
    }

    // Writes the state of every live page's delegates into savedStates.
    private
    fun saveChildStates() {
        // An existing bundle is reused, so values saved when a page was destroyed stay unless a
        // delegate overwrites them.
        pageTags.keyIterator().forEach { position ->
            val state =
                savedStates[position] ?: Bundle()

            pageTags[position].delegates.forEach { delegate ->
                delegate.saveState(state)
            }

            savedStates.put(position, state)
        }
    }

    override
    fun destroyItem(
        container: ViewGroup,
        position: Int,
        item: Any,
    ) {
        // Only tagged pages have delegates to save and release; the view is removed either way.
        if ((item is View) && (item.tag is DelegateList)) {
            val list = item.tag as DelegateList

            list.delegates.forEach { delegate ->
                val state =
                    savedStates[position] ?: Bundle()

                delegate.saveState(state)
                savedStates.put(position, state)
                delegate.release()
            }

            // Dropping the tag keeps saveChildStates from touching delegates that were already
            // released.
            pageTags.remove(position)
        }

        container.removeView(
            item as View,
        )
    }

    protected
    fun createPage(
        container: ViewGroup,
        position: Int,
    ): ViewGroup {
        val item = items[position]
        val layout = createPageLayout(container)

        SectionRenderer.renderSection(
            layout,
            adapterInfo.columnCount,
            item,
            savedStates[position],
            adapterInfo.focusChange,
        )

        storeTag(layout, position)

        return layout
    }

    private
    fun storeTag(layout: ViewGroup, position: Int) {
        // Pages whose renderer left no DelegateList tag are never tracked.
        if (layout.tag is DelegateList) {
            pageTags.put(
                position,
                layout.tag as DelegateList,
            )
        }
    }

    fun getPageContents(
        position: Int,
    ): List<Any> {
        // Flushes live pages first so the subclass reads current bundles.
        saveChildStates()
        return loadPageObjects(position).toList()
    }

    override
    fun saveState(): Parcelable {
        saveChildStates()
        return saveSections()
    }

    override
    /**
     * A page's key is its own view, so a view matches only itself.
     */
    fun isViewFromObject(
        view: View,
        obj: Any,
    ) = (view == obj)

    protected
    fun addItem(
        prototype: TableDialogSection,
    ) {
        items.add(
            createItem(prototype),
        )
    }

    abstract fun removeCompleted()
    abstract fun buildTitle(context: Context, position: Int): String?

    /**
     * The title of the page at [position], as the section view shows it.
     */
    fun getPageTitle(context: Context, position: Int): String? = buildTitle(context, position)

    abstract fun saveSections(): Parcelable
    abstract fun restoreSections(parcelable: Parcelable?)
    protected abstract fun loadPageObjects(position: Int): List<Any>
    abstract fun createItem(prototype: TableDialogSection): TableDialogSection
}
