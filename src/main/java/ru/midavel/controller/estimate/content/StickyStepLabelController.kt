package ru.midavel.controller.estimate.content

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.Fade
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import ru.midavel.ui.estimate.adapter.TableAdapter
import ru.midavel.ui.estimate.item.StepItem
import ru.midavel.ui.estimate.item.TableGroupItem
import ru.midavel.ui.adapter.AdapterItem
import androidx.core.view.isVisible
import ru.midavel.util2.setVisible

/**
 * Shows quick step title in a sticky/floating view over given [recyclerView].
 *
 * @param recyclerView recycler view with estimate data.
 * @param tableAdapter adapter whose items are mapped to adapter positions.
 * @param expandableManager interface of expandable adapter to determine expanded groups.
 * @param stepLabelView view to show title of first visible step.
 */
class StickyStepLabelController(
    private val recyclerView: RecyclerView,
    private val tableAdapter: TableAdapter,
    private val expandableManager: RecyclerViewExpandableItemManager,
    private val stepLabelView: TextView
) {
    /**
     * Transitions run on the parent so that the fade covers the label's appearance change.
     */
    private val labelContainer: ViewGroup
    private var labelVisible: Boolean
    private val fadeTransition = Fade().apply { setDuration(250L) }
    /**
     * Records the hidden state so that the next showLabel animates the label in again.
     */
    private val hideRunnable = Runnable {
        TransitionManager.beginDelayedTransition(labelContainer, fadeTransition)
        stepLabelView.setVisible(false)
        labelVisible = false
    }

    /**
     * Requires stepLabelView to already sit in a ViewGroup parent and recyclerView to have a
     * LinearLayoutManager, otherwise construction throws.
     */
    init {
        labelContainer = stepLabelView.parent as ViewGroup
        labelVisible = stepLabelView.isVisible
        attachScrollListener()
    }

    /**
     * Find [AdapterItem] at [position] with taking into consideration that child items
     * can be present in collapsed state. Children are taken into account only for expanded
     * groups.
     */
    private fun findItemAt(position: Int): AdapterItem? {
        // Rows of expanded groups take the positions right after their group. groupIndex advances
        // once per top-level item. Every lookup walks from the start, so its cost grows with
        // position.
        var adapterPosition = 0
        var groupIndex = 0
        tableAdapter.items.forEach { item ->
            if (adapterPosition == position) {
                return item
            }
            if (item is TableGroupItem && expandableManager.isGroupExpanded(groupIndex)) {
                item.rows.forEach { row ->
                    adapterPosition++
                    if (adapterPosition == position) {
                        return row
                    }
                }
            }
            adapterPosition++
            groupIndex++
        }

        return null
    }

    /**
     * Finds title of step for item at [position] by searching backwards from [position]
     * for the nearest [StepItem].
     *
     * @param position adapter position for which step title is searched.
     *
     * @return [String] title of the step. `null` when [position] is before any step.
     */
    private fun findStepTitle(position: Int): String? {
        // The worst case repeats the full walk of findItemAt for every earlier position.
        for (i in position downTo 0) {
            val item = findItemAt(i)
            if (item is StepItem) {
                return item.step.title
            }
        }

        return null
    }

    private fun scheduleHide() {
        if (!labelVisible) {
            return
        }

        // The label stays visible for 500 ms after scrolling stops.
        recyclerView.postDelayed(hideRunnable, 500L)
    }

    private fun showLabel() {
        if (labelVisible) {
            return
        }

        // Cancels a pending hide so it does not fire right after the label reappears.
        recyclerView.removeCallbacks(hideRunnable)

        TransitionManager.beginDelayedTransition(labelContainer, fadeTransition)

        stepLabelView.setVisible(true)
        labelVisible = true
    }

    private fun attachScrollListener() {
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager)
            ?: throw IllegalStateException("Incorrect type of layout manager")

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scheduleHide()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                val title = findStepTitle(firstVisible)
                // The text is set only when it changes. A position before any step keeps the
                // previous title.
                if (title != null && title != stepLabelView.text) {
                    // this is not optimum because we traverse up over the adapter items
                    // to find [StepItem]'s item.
                    stepLabelView.text = title
                }

                // Only vertical motion shows the label, and only once a title exists. Callbacks
                // with dy 0 leave it as it is.
                if (dy != 0 && !stepLabelView.text.isNullOrEmpty()) {
                    showLabel()
                }
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Call this when the views go away so that no delayed hide runs later.
     */
    fun release() {
        TransitionManager.endTransitions(labelContainer)
        recyclerView.removeCallbacks(hideRunnable)
    }
}
