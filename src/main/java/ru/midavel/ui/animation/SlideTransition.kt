/*
 * Slides a Conductor screen vertically. On push, the entering view rises from one view height
 * below its place to its laid-out position. On pop, the exiting view drops by its own height.
 * resetFromView clears the offset afterwards.
 */
package ru.midavel.ui.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler

class SlideTransition : AnimatorChangeHandler {

	constructor() : super(true)

	constructor(is_reversed: Boolean) : super(300, is_reversed)

	override fun getAnimator(container: ViewGroup,
	               exiting_view: View?,
	               entering_view: View?,
	               is_push: Boolean,
	               first_change_handler: Boolean): Animator {

		val result = AnimatorSet()
		result.interpolator = AccelerateDecelerateInterpolator()

		if (is_push) {
			if (entering_view != null) {
				// A view that was already attached resumes from its current offset instead of
				// jumping back to the bottom.
				val start_y = if (first_change_handler) entering_view.height.toFloat() else entering_view.translationY
				result.play(ObjectAnimator.ofFloat(entering_view, View.TRANSLATION_Y, start_y, 0f))
			}
		} else {
			if (exiting_view != null) {
				result.play(ObjectAnimator.ofFloat(exiting_view, View.TRANSLATION_Y, 0f, exiting_view.height.toFloat()))
			}
		}

		return result
	}

	/**
	 * Clears the translation left by either animation, so the view sits at its laid-out position
	 * again.
	 */
	override fun resetFromView(from: View) {
		from.translationY = 0f
	}

	companion object {
	}
}
