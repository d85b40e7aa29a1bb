/*
 * Turns a RecyclerView row into a looping shimmer placeholder: setupShimmer sets a ShimmerDrawable
 * as the row background and builds an endless animator that moves its POSITION from 0 to the sweep
 * range. The open getters let subclasses tune timing and sizes. setupShimmer only builds the
 * animator, so startShimmer must be called afterwards.
 */
package ru.midavel.ui.shimmer2

import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.midavel.mapping.dipToPix
import ru.midavel.ui.shimmer.ShimmerDrawable

abstract class BaseShimmerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * In milliseconds, this is both the length of the pause and the length of the sweep.
     */
    private val shimmerPeriod = 600f
    private val sweepRange = 200
    private val progress = 0f
    private val shimmerWidth = 100f
    private val borderWidth = 60f
    private val cornerRadius = 8f

    private var animator: ObjectAnimator? = null

    open fun getShimmerPeriod() = shimmerPeriod

    open fun getCornerRadius() = cornerRadius

    open fun getSweepRange() = sweepRange

    open fun getProgress() = progress

    open fun getBorderWidth() = borderWidth

    open fun getShimmerWidth() = shimmerWidth


    fun setupShimmer() {
        val context = itemView.context
        val shimmerDrawable = ShimmerDrawable(
                context,
                Color.GRAY,
                Color.WHITE,
                context.dipToPix(getShimmerWidth()),
                getProgress(),
                context.dipToPix(getBorderWidth()),
                context.dipToPix(getCornerRadius()),
                getSweepRange(),
        )
        itemView.background = shimmerDrawable
        // A cycle is a pause plus a sweep, so the default gives 1201 ms.
        val period = getShimmerPeriod().toInt() * 2 + 1
        // Drops any animator left from an earlier setup.
        stopShimmer()
        animator = ObjectAnimator.ofInt(shimmerDrawable, ShimmerDrawable.POSITION, 0, getSweepRange()).apply {
            // Holds at the start for one period, then sweeps across during the next one
            interpolator = object: TimeInterpolator {
                override fun getInterpolation(ignoredInput: Float): Float {
                    // Time comes from the system clock, not the animator's fraction, so rows stay
                    // in step; 900 ms into a cycle gives 0.5.
                    val plainTime = (SystemClock.elapsedRealtime() % period).toFloat()
                    return if (plainTime < getShimmerPeriod()) {
                        0f
                    } else (plainTime - getShimmerPeriod()) / getShimmerPeriod()
                }
            }
            repeatMode = ValueAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    fun startShimmer() {
        animator?.start()
    }

    fun stopShimmer() {
        // Listeners are removed before cancel so the cancelled animator fires no callbacks.
        animator?.run {
            removeAllListeners()
            removeAllUpdateListeners()
            cancel()
        }
    }

    companion object
}
