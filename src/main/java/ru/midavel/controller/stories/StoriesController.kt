/*
 * Shows story steps in a ViewPager, with a row of progress segments above it, one per step. The
 * presenter drives it through the EstimateItemsView calls: showItems builds the segments,
 * updateItem fills them, removeItem switches the page and clearItems pops this controller. The
 * left and right buttons step back or forward. A long press pauses the countdown until the finger
 * lifts. The countdown is also paused before the view is destroyed and resumed when a view is
 * bound again.
 */
package ru.midavel.controller.stories

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import ru.midavel.R
import ru.midavel.controller.base.BaseController
import ru.midavel.core.AppComponent
import ru.midavel.mapping.dipToPix
import ru.midavel.h.story.StoryStep
import ru.midavel.stories.EstimateItemsView
import ru.midavel.countdown.CountdownPresenter
import ru.midavel.ui.stories.StoriesPagerAdapter
import ru.midavel.ui.drawable.SplitProgressDrawable
import ru.midavel.util2.addSystemVerticalPadding
import ru.midavel.util2.setOnRippleClickListener

class StoriesController : BaseController(),
        EstimateItemsView {

    companion object {
        fun create(): StoriesController = StoriesController()
    }

    lateinit var presenter: CountdownPresenter

    lateinit var viewPager: ViewPager
    lateinit var progressContainer: LinearLayout
    lateinit var leftButton: View
    lateinit var rightButton: View
    /**
     * Set by pauseStory and cleared by resumeStory, so onViewBound and touch release reach
     * presenter.onResume only after a pause.
     */
    private var paused = false
    /**
     * Null before showItems runs and after the view is destroyed, so updateItem does nothing at
     * those times.
     */
    private var progressDrawables: List<SplitProgressDrawable>? = null

    private fun pauseStory() {
        paused = true
        presenter.onPause()
    }

    private fun resumeStory() {
        paused = false
        presenter.onResume()
    }

    override fun clearItems() {
        router.popController(this)
    }

    override fun onBeforeViewDestroyed(view: View) {
        pauseStory()
        super.onBeforeViewDestroyed(view)
    }

    override fun onPostViewCreate(view: View) {
        view.addSystemVerticalPadding()
    }

    override fun onPostViewInflate(v: View) {
        viewPager.isScrollContainer = false
        leftButton.setOnRippleClickListener(presenter::onPrevious)
        rightButton.setOnRippleClickListener(presenter::onNext)
        setTouchListeners(leftButton, rightButton)
    }

    override fun showItems(items: List<StoryStep>) {
        val activity = activity!!
        val borderSize = (dipToPix(activity, 8f)).toInt()
        val roundness = dipToPix(activity, 4f)

        // Each step gets a zero-width segment with weight 1, so the segments share the container
        // width evenly.
        for (i in items.indices) {
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                    .apply { leftMargin = borderSize;rightMargin = borderSize }
            val progressView = View(activity)
            progressView.background = SplitProgressDrawable(
                    ContextCompat.getColor(activity, R.color.gray_90), Color.WHITE, roundness)
            progressContainer.addView(progressView, layoutParams)
        }

        // Read back in order from the container's children, so drawables[i] is the segment added
        // for step i when the container started empty.
        this.progressDrawables = progressContainer.children
                .toList()
                .map { it.background as SplitProgressDrawable }
        viewPager.adapter = StoriesPagerAdapter(items)
    }

    override fun createView(inflater: LayoutInflater,
                            container: ViewGroup): View {
        return inflater.inflate(R.layout.controller_stories, container, false)
    }

    override fun onDestroyView(view: View) {
        progressDrawables = null
        super.onDestroyView(view)
    }

    override fun onViewBound(view: View) {
        if (paused) resumeStory()
        super.onViewBound(view)
    }

    override fun removeItem(position: Int) {
        viewPager.currentItem = position
    }

    override fun injectComponent(controllerComponent: AppComponent) {
        super.injectComponent(controllerComponent)
        controllerComponent.inject(presenter)
    }

    /**
     * Finishes the whole activity instead of popping this controller, and reports the press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun updateItem(index: Int,
                            progress: Float,
                            indexBefore: Int) {
        val drawables = progressDrawables ?: return
        if (index in 0 until drawables.size) {
            drawables[index].setProgress(progress)
        }
        // When the presenter moves from step indexBefore to index, the old segment is filled if it
        // lies before the new one and emptied if it lies after. Going from 1 to 2 sets segment 1
        // to 1f, and going from 2 to 1 resets segment 2 to 0f.
        val previousIndex = indexBefore
        if (previousIndex in 0 until drawables.size && previousIndex != index) {
            drawables[previousIndex].setProgress(if (previousIndex < index) 1f else 0f)
        }
    }

    private fun setTouchListeners(vararg views: View) {
        for (view in views) {
            view.setOnLongClickListener {
                pauseStory()
                true
            }
            // Returning false leaves the event to the view's own click and long-click handling.
            // Lifting the finger after a long press resumes the countdown.
            view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (paused) resumeStory()
                }
                false
            }
        }
    }
}
