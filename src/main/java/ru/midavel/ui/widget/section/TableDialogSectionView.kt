/*
 * Shows one table section inside a dialog, either as a flat grid of row delegates or, when the
 * section has subsections, as a swipeable pager with a page indicator. bindSection chooses the
 * path: setupSection builds a fresh pager and adapter, while the flat path uses SectionRenderer
 * and takes the delegates from the container's tag. Saved state takes one of two shapes:
 * PagerSectionState for paged sections and a Bundle filled by the delegates otherwise.
 * onRestoreInstanceState only stores that state, and the next bindSection applies and clears it,
 * so restoring has to happen before binding.
 */
package ru.midavel.ui.widget.section

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.rd.PageIndicatorView
import com.rd.animation.type.AnimationType
import ru.midavel.R
import ru.midavel.estimate.table.DelegateList
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.SectionBackground
import ru.midavel.estimate.table.SectionName
import ru.midavel.estimate.table.TableDialogSection
import ru.midavel.mapping.dpToPixels
import ru.midavel.mapping.getCompatColor
import ru.midavel.mapping.inflateView
import ru.midavel.ui.checklist.AdapterFactory
import ru.midavel.ui.checklist.AdapterInfo
import ru.midavel.ui.checklist.SectionPagerAdapter
import ru.midavel.ui.checklist.SectionRenderer
import ru.midavel.ui.helpers.PageChangeListener
import ru.midavel.ui.widget.SwipeViewPager

// Generic table section is composed from list of delegates (widget representing a row in a table)
class TableDialogSectionView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.section_title)
    lateinit var title: TextView

    @BindView(R.id.section_items)
    lateinit var sectionItemsContainer: LinearLayout

    /**
     * A new pager is created on each paged bind, and it stays null for flat sections, which is why
     * every use is null-safe.
     */
    var pager: SwipeViewPager? = null

    var section: TableDialogSection? = null

    @JvmField
    var sectionTitleMargin: Int = 0
    @JvmField
    var sectionWithoutTitleMargin: Int = 0
    @JvmField
    var sectionNameTopMargin: Int = 0
    var needTitleMargin: Boolean = false

    /**
     * Receives each row's focus change together with the row index, forwarded by
     * onSectionViewFocusChange.
     */
    var focusChanged: ((Boolean, Int) -> Unit)? = null
    /**
     * When true, a focused row turns pager swiping off until focus is lost.
     */
    var needToDisableViewPagerInEditMode = false

    /**
     * Pending pager state from restore; setupSection applies it and then clears it.
     */
    var statePager: PagerSectionState? = null
    /**
     * Pending Bundle from restore; each delegate reads it in bindSection, and it is then cleared.
     */
    var sectionState: Bundle? = null

    var index: Int = -1
    /**
     * Passed to the renderer and to the adapter factory at bind time, so it must be set before
     * bindSection.
     */
    var columnCount = 2
    /**
     * Rebuilt on each flat bind and used to save state and to collect payloads.
     */
    var delegates: MutableList<RowDelegate> = ArrayList()

    @JvmField
    var lastSectionMargin: Int = 0

    init {
        ButterKnife.bind(this, inflateView(R.layout.view_table_dialog_section, true))
    }

    private fun setSectionBackground(background: SectionBackground) {
        val res = when (background) {
            // -1 is a sentinel rather than a color resource; it clears the background instead of
            // painting it.
            SectionBackground.TRANSPARENT -> -1
            SectionBackground.GRAY -> R.color.black_A04
            SectionBackground.DARK_GRAY -> R.color.black_A08
            SectionBackground.RED -> R.color.row_red
            SectionBackground.GREEN -> R.color.row_green
            else -> R.color.transparent
        }

        if (res != -1) {
            setBackgroundColor(getCompatColor(context, res))
        } else {
            this.background = null
        }
    }

    /**
     * The state is only kept for the next bindSection, and Parcelable types other than the two
     * handled here are ignored.
     */
    @SuppressLint("MissingSuperCall")
    public override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            if (state is PagerSectionState) {
                this.statePager = state
            } else if (state is Bundle) {
                this.sectionState = state
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    public override fun onSaveInstanceState(): Parcelable? {
        // The shape returned here has to match what bindSection expects for the same section. If
        // there is no pager, the position falls back to 0 and the adapter state to null.
        if (section?.hasSubSections() == true) {
            val position = pager?.currentItem ?: 0
            val adapter = pager?.adapter
            val pagerState = if (pager != null && adapter != null) {
                adapter.saveState()
            } else {
                null
            }
            return PagerSectionState(position, pager?.onSaveInstanceState(), pagerState)
        } else {
            val state = Bundle()
            // All delegates write into one shared Bundle, so a delegate that writes a key already
            // used by another overwrites it.
            delegates.forEach { delegate ->
                delegate.saveState(state)
            }
            return state
        }
    }

    private fun onSectionViewFocusChange(hasFocus: Boolean, index: Int) {
        focusChanged?.invoke(hasFocus, index)
        // Swiping is disabled only while a row is focused and the flag is set; losing focus always
        // turns swiping back on.
        pager?.swipeEnabled = !(hasFocus && needToDisableViewPagerInEditMode)
    }

    /**
     * Called by the page adapter through AdapterInfo. It smooth-scrolls to the page and updates
     * the title at once instead of waiting for a page-change callback.
     */
    private fun onSectionScrolled(index: Int) {
        pager?.setCurrentItem(index, true)
        updateTitle(index)
    }

    private fun updateTitle(index: Int) {
        // Returns silently when no pager is attached, and the title changes only when the adapter
        // is a SectionPagerAdapter.
        val context = pager?.context ?: return
        val adapter = pager?.adapter ?: return
        if (adapter is SectionPagerAdapter) {
            title.text = adapter.getPageTitle(context, index)
        }
    }

    /**
     * Paged sections give the current page's contents followed by a marker carrying the page
     * index; for example, page 2 gives the contents of page 2 plus SubsectionsChangeData(2). Flat
     * sections give the delegates' non-null payloads in order, and no section gives an empty list.
     */
    fun collectItems(): List<Any> {
        return section?.let { section ->
            if (section.hasSubSections()) {
                (pager?.adapter).let { adapter ->
                    if (adapter is SectionPagerAdapter) {
                        val currentItem = pager?.currentItem ?: 0
                        adapter.getPageContents(currentItem) + SubsectionsChangeData(currentItem)
                    } else {
                        emptyList()
                    }
                }
            } else {
                delegates.mapNotNull { delegate -> delegate.payload }
            }
        } ?: emptyList()
    }

    fun refresh() {
        // Walks the whole view tree first; after that, a paged section's adapter drops its
        // completed pages.
        dispatchRefresh(this)
        section?.let { section ->
            (pager?.adapter as? SectionPagerAdapter)?.apply {
                if (section.hasSubSections()) removeCompleted()
            }
        }
    }

    fun bindSection(section: TableDialogSection?, needTitleMargin: Boolean) {
        // A null section is ignored and the current binding stays as it is.
        if (section != null) {
            this.section = section
            this.needTitleMargin = needTitleMargin
            applyTitle(section.name, needTitleMargin)
            setSectionBackground(section.background)

            if (section.hasSubSections()) {
                setupSection(sectionItemsContainer, section)
            } else {
                SectionRenderer.renderSection(sectionItemsContainer, columnCount, section) { hasFocus, index ->
                    onSectionViewFocusChange(hasFocus, index)
                }
                // Cleared before being refilled from the DelegateList that SectionRenderer leaves
                // on the container's tag.
                delegates.clear()
                (sectionItemsContainer.tag as? DelegateList)?.let { delegateList ->
                    delegateList.delegates.forEach { delegate ->
                        delegates.add(delegate)
                        delegate.restoreState(sectionState)
                    }
                    // Cleared so that a later rebind does not apply the same state again. This
                    // happens only when the tag holds a DelegateList.
                    this.sectionState = null
                }
            }
        }
    }

    private fun applyTitle(name: SectionName, needTitleMargin: Boolean) {
        val nameStringId = when (name) {
            SectionName.BUDGET -> R.string.table_dialog_section_budget
            SectionName.PURCHASED -> R.string.table_dialog_section_purchased
            SectionName.DONE -> R.string.table_dialog_section_done
            SectionName.PLAN -> R.string.table_dialog_section_plan
            SectionName.IMPL -> R.string.table_dialog_section_impl
            SectionName.FACT -> R.string.table_dialog_section_fact
            else -> -1
        }
        val itemsMarginParams = sectionItemsContainer.layoutParams as ViewGroup.MarginLayoutParams
        // Names without a string resource hide the title and use the no-title margin for the
        // items. The title's own top margin depends separately on needTitleMargin.
        if (nameStringId == -1) {
            itemsMarginParams.topMargin = sectionWithoutTitleMargin
            title.visibility = View.GONE
        } else {
            itemsMarginParams.topMargin = sectionTitleMargin
            title.visibility = View.VISIBLE
            title.setText(nameStringId)
        }

        val titleMarginParams = title.layoutParams as ViewGroup.MarginLayoutParams
        titleMarginParams.topMargin = if (needTitleMargin) sectionNameTopMargin else 0

        // Needed so that the margins changed in place take effect.
        title.requestLayout()
    }

    private fun setupSection(container: ViewGroup, section: TableDialogSection) {
        // Each call discards any earlier pager and builds a new one.
        container.removeAllViews()
        val resources = container.context.resources
        val context = container.context
        pager = SwipeViewPager(container.context)
        pager?.also { pager ->
            val pageAdapterFactory = section.getSubsectionsAdapterFactory()

            pager.also {
                val adapter = if (pageAdapterFactory is AdapterFactory) {
                    // The adapter receives callbacks for row focus and for scrolling. subSections
                    // is assumed to be non-null whenever hasSubSections is true. Adapter state is
                    // restored before pager state.
                    pageAdapterFactory.createAdapter(AdapterInfo(columnCount, section.subSections!!, this::onSectionViewFocusChange, ::onSectionScrolled)).apply {
                        statePager?.let { outStateHolder ->
                            outStateHolder.pageAdapterState?.let { outState -> restoreSections(outState) }
                            outStateHolder.pagerState?.let { outState -> pager.onRestoreInstanceState(outState) }
                        }
                    }
                } else {
                    throw IllegalArgumentException("factory with type = $pageAdapterFactory not supported")
                }
                pager.adapter = adapter
                // if state restored through restore methods do not update index
                if (statePager == null) {
                    pager.currentItem = section.subsectionsDefaultSelectedIndex
                }
                // Cleared so that the next bind starts from the section's default index.
                statePager = null
                adapter.also {
                    updateTitle(pager.currentItem)
                }
            }.run {
                container.addView(this)
                // Layout params exist only after addView, so width and height are set here, with
                // the height taken from a fixed dimension.
                val pagerParams = layoutParams
                pagerParams.width = LayoutParams.MATCH_PARENT
                pagerParams.height = context.resources.getDimensionPixelOffset(R.dimen.subsections_pager_height)
                layoutParams = pagerParams
                // Without a dynamic name, the title changes only through onSectionScrolled or a
                // new bind.
                if (section.isDynamicName) {
                    addOnPageChangeListener(object : PageChangeListener() {
                        override fun onPageSelected(index: Int) {
                            updateTitle(index)
                        }
                    })
                }
            }

            // Added below the pager. It hides itself when not needed and follows changes in the
            // page count.
            PageIndicatorView(container.context).apply {
                setViewPager(pager)
                setAnimationType(AnimationType.SLIDE)
                setInteractiveAnimation(true)
                setPadding(dpToPixels(resources, 9f))
                setRadius(dpToPixels(resources, 3.5f))
                setSelectedColor(getCompatColor(context, R.color.pink))
                setUnselectedColor(getCompatColor(context, R.color.black_A12))
                setAutoVisibility(true)
                setDynamicCount(true)

                container.addView(this)

                // Only LinearLayout params get centering and a top margin; the items container is
                // a LinearLayout.
                if (layoutParams is LinearLayout.LayoutParams) {
                    val params = layoutParams as LinearLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.topMargin = dpToPixels(resources, 8f).toInt()
                }
                // Posted so that both calls run after the views are attached; the second call
                // makes the indicator's selected dot match the pager's current page.
                container.post(container::requestLayout)
                pager.post { onPageSelected(pager.currentItem) }
            }
        }
    }

    /**
     * Depth-first, children before the view itself; every view tagged with a DelegateList has
     * isSelectable called on each of its delegates.
     */
    private fun dispatchRefresh(view: View) {
        if (view is ViewGroup) {
            (0 until view.childCount).map { view.getChildAt(it) }.forEach {
                dispatchRefresh(it)
            }
        }
        (view.tag as? DelegateList)?.let { delegateList ->
            delegateList.delegates.forEach {
                it.isSelectable()
            }
        }
    }
}

/**
 * Private accessor for the section's factory. setupSection accepts only an AdapterFactory and
 * throws for any other value.
 */
private fun TableDialogSection.getSubsectionsAdapterFactory(): Any? = subsectionsAdapterFactory

/**
 * Private flag read by setupSection to decide whether to listen for page changes.
 */
private val TableDialogSection.isDynamicName: Boolean
    get() = dynamicName
