/*
 * Runs a step-by-step tutorial overlay. It is a full-screen FrameLayout whose background is a
 * border drawable framing one on-screen rectangle per stage, with a fading TextSwitcher caption
 * placed below that rectangle. Stages are pairs of string resource id and rect. buildStages
 * adjusts them and they are kept in the args Bundle as a map, so every access reads them back from
 * args. Taps raise stageIndex and call showStage, which moves the drawable and the caption
 * together. After the last stage the controller pops itself and, once the pop begins, notifies a
 * StageFinishListener target.
 */
package ru.midavel.controller.estimate

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import kotlin.math.ceil
import kotlinx.android.parcel.Parcelize
import ru.midavel.R
import ru.midavel.MidavelApplication
import ru.midavel.controller.base.BaseController
import ru.midavel.mapping.dipToPix
import ru.midavel.mapping.getDimenPixInt
import ru.midavel.mapping.getFont
import ru.midavel.ui.drawable.AnimatedBorderDrawable as CutDrawable
import ru.midavel.util2.setOnRippleClickListener

class EstimateTourController(args: Bundle? = null) : BaseController(args) {
    /**
     * Уведомляется (через targetController) о закрытии тура
     */
    interface StageFinishListener {
        fun onStageFinished()
    }
    /**
     * Index into stages of the stage on screen. Only advance increases it and nothing resets it,
     * so setStages keeps the current position.
     */
    private var stageIndex = 0

    private var switcher: TextSwitcher? = null

    /**
     * Stays true until onChangeStarted sees an entering change, and taps are ignored while it is
     * true.
     */
    private var firstEntry = true

    /**
     * Rebuilt from args on every read, and missing args make the !! throw. Because stages pass
     * through a Map keyed by string id, two stages with the same id collapse into one entry.
     */
    private val stages
        get() = args.getParcelable<ParcelableStages>(ARGS_KEY)?.stages!!.toList()

    /**
     * The border is ceil(6dp) wide; for example, 6dp at density 2.625 is 15.75px, which is drawn
     * as 16px.
     */
    private val cutDrawable by lazy {
        CutDrawable(
            borderColor = ContextCompat.getColor(MidavelApplication.app(), R.color.black_A87),
            borderWidth = ceil(MidavelApplication.app().dipToPix(6f)),
            durationMs = 600L
        )
    }

    private val interpolator = DecelerateInterpolator()

    fun setStages(newStages: List<Pair<Int, RectF>>) {
        // Only the rects may change, not the stage count. The new stages replace those in args,
        // and the current stage is redrawn at once without animation. Like showStage, this needs
        // an attached activity.
        if (newStages.size != stages.size)
            throw IllegalArgumentException("Updated stages list and current stages list must have the same size")
        args.putParcelable(ARGS_KEY, ParcelableStages(buildStages(newStages).toMap()))
        showStage(false)
    }

    /**
     * Holds the set for the latest stage transition, which the click handler checks so that taps
     * are ignored mid-animation.
     */
    private var animatorSet = createAnimatorSet()

    private fun createAnimatorSet() = AnimatorSet().apply {
        this.duration = 600L
        interpolator = this@EstimateTourController.interpolator
    }

    /**
     * Consumes back presses, so the only way to leave the tour is to tap through every stage.
     */
    override fun handleBack() = true

    private fun advance() {
        if (stageIndex < stages.lastIndex) {
            stageIndex++
            showStage(true)
        } else {
            // The listener is added before popController so it sees the pop's change. It fires the
            // callback once, when the outgoing controller is an EstimateTourController leaving by
            // a non-push change, and then unregisters itself.
            router.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
                override fun onChangeStarted(
                    to: Controller?,
                    from: Controller?,
                    isPush: Boolean,
                    container: ViewGroup,
                    handler: ControllerChangeHandler
                ) {
                    if (from is EstimateTourController && !isPush) {
                        (targetController as? StageFinishListener)?.onStageFinished()
                        router.removeChangeListener(this)
                    }
                }

                override fun onChangeCompleted(
                    to: Controller?,
                    from: Controller?,
                    isPush: Boolean,
                    container: ViewGroup,
                    handler: ControllerChangeHandler
                ) {
                }
            })
            router.popController(this)
        }
    }

    /**
     * Показать стадию по её индексу
     *
     * @param animated - анимировать?
     */
    private fun showStage(animated: Boolean) {
        val (stringId, textRect) = stages[stageIndex]
        val text = activity!!.getString(stringId)

        val textView = switcher ?: return
        val cutRect = RectF(textRect)
        // For these two stages the caption starts 40dp from the left, whatever the rect's left
        // edge is. cutRect only places the caption, while the drawable still receives textRect.
        when (stringId) {
            R.string.estimate_tutorial_position_click_and_move,
            R.string.estimate_tutorial_position_create_group -> {
                cutRect.left = textView.context.dipToPix(40f)
            }
        }
        val textViewDeltaX = cutRect.left
        // The caption sits 10dp below the rect's bottom edge.
        val textViewDeltaY =  cutRect.bottom + textView.context.dipToPix(10f)

        if (animated) {
            cutDrawable.animateTo(textRect)
            val animator = ObjectAnimator.ofFloat(textView, View.TRANSLATION_X, textView.translationX, textViewDeltaX)
            val animator1 = ObjectAnimator.ofFloat(textView, View.TRANSLATION_Y, textView.translationY, textViewDeltaY)
            // A fresh set is used for every stage. play().with() links this pair into it.
            animatorSet = createAnimatorSet()
            animatorSet.play(animator).with(animator1)
            animatorSet.start()
            textView.setText(text)
        } else {
            cutDrawable.snapTo(textRect)
            textView.translationX = textViewDeltaX
            textView.translationY = textViewDeltaY
            textView.setCurrentText(text)
        }
        // The caption width runs from its left offset to the root's right edge minus the right
        // padding; for example, right 1080, paddingRight 48 and left 120 give 912px.
        view?.run {
            textView.updateLayoutParams<ViewGroup.LayoutParams> {
                width = (right - paddingRight - cutRect.left).toInt()
            }
        }
        cutDrawable.invalidateSelf()
    }

    override fun onViewBound(view: View) {
        view.background = cutDrawable
        view.setOnRippleClickListener {
            // A tap is skipped only while the set is both started and running.
            if (!animatorSet.isRunning || !animatorSet.isStarted)
                if (!firstEntry)
                    advance()
        }
        // Two labels let the TextSwitcher cross-fade: setText fades between them, while
        // setCurrentText swaps them with no animation.
        switcher = TextSwitcher(view.context).apply {
            inAnimation = AlphaAnimation(0f, 1f).apply {
                duration = 600L
                interpolator = this@EstimateTourController.interpolator
            }
            outAnimation = AlphaAnimation(1f, 0f).apply {
                duration = 600L
                interpolator = this@EstimateTourController.interpolator
            }
            addView(createLabel(view.context))
            addView(createLabel(view.context))
        }
        (view as ViewGroup).addView(switcher)
        // The first stage is laid out at once, without animation.
        showStage(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View =
        FrameLayout(container.context).apply {
            val horizontalMargin = container.context.getDimenPixInt(R.dimen.global_horizontal_margin)
            // Only the right padding is replaced, and it also limits the caption width computed in
            // showStage.
            setPadding(paddingLeft, paddingTop, horizontalMargin, paddingBottom)
        }

    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        if (changeType.isEnter)
            firstEntry = false
    }

    override fun onDestroyView(view: View) {
        switcher = null
        // Listeners are removed first, so ending the set fires no callbacks. Replacing the set
        // drops animators that target the destroyed TextView.
        animatorSet.removeAllListeners()
        animatorSet.end()
        animatorSet.cancel()
        animatorSet = createAnimatorSet()
        cutDrawable.finishAnimation()
        super.onDestroyView(view)
    }

    /**
     * Создать TextView для TextSwitcher
     */
    private fun createLabel(context: Context): TextView =
        TextView(context).apply {
            textSize = 14f
            typeface = context.getFont(R.font.roboto_medium)
            setTextColor(ContextCompat.getColor(context, R.color.white))
        }

    /**
     * Wraps the map so the stages can be stored in a Bundle.
     */
    @Parcelize
    private class ParcelableStages(val stages: Map<Int, RectF>) : Parcelable

    companion object {
        private const val ARGS_KEY = "EstimateTourController.args_key"

        /**
         * Создать [EstimateTourController] для списка стадий (текст и область обрезки)
         */
        fun createTour(stages: List<Pair<Int, RectF>>) =
            EstimateTourController(
                args = bundleOf(ARGS_KEY to ParcelableStages(buildStages(stages).toMap()))
            )

        /**
         * Сузить области обрезки для отдельных стадий и округлить их координаты вверх
         */
        private fun buildStages(stages: List<Pair<Int, RectF>>): List<Pair<Int, RectF>> =
            stages.map { (stringId, rect) ->
                val offset = MidavelApplication.app().dipToPix(6f)
                // The RectF objects passed in are changed in place, so the caller's rects end up
                // adjusted too. With an offset of 12px, a top of 100 and bottom of 200 become 112
                // and 188 for the two position stages, or 106 and 194 for the spinner stage.
                when (stringId) {
                    R.string.estimate_tutorial_position_click_and_move,
                    R.string.estimate_tutorial_position_create_group ->
                        rect.set(rect.left, rect.top + offset, rect.right, rect.bottom - offset)
                    R.string.estimate_tutorial_spinner ->
                        rect.set(rect.left, rect.top + offset / 2, rect.right, rect.bottom - offset / 2)
                }
                // Every edge is rounded up, so 100.2 becomes 101 and the drawable and caption use
                // whole-pixel coordinates.
                rect.set(ceil(rect.left), ceil(rect.top), ceil(rect.right), ceil(rect.bottom))
                stringId to rect
            }
    }
}
