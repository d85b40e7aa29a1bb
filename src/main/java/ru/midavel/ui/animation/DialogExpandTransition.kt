/*
 * Animates a Conductor screen change for a dialog. On push, the entering view's background
 * drawable fades in, the view tagged content_background scales and moves from fromRect to its own
 * bounds, and dialog_content fades in last. On pop, the same steps run in reverse on the exiting
 * view. getAnimator combines three private builders into one AnimatorSet, and
 * createContentAnimator reads fromRect, so fromRect must be set by the second constructor or by
 * restoreFromBundle before an animation starts.
 */
package ru.midavel.ui.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Property
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler
import ru.midavel.R

class DialogExpandTransition : AnimatorChangeHandler {

	/**
	 * Source rectangle, compared directly with the content background's left, top, right and
	 * bottom. It is lateinit, so reading it before it is set throws.
	 */
	lateinit var fromRect: Rect

	/**
	 * Leaves fromRect unset, so restoreFromBundle must fill it before getAnimator runs.
	 */
	constructor() : super(true)

	/** Creates a dialog transition that expands from the given rect. */
	constructor(fromRect: Rect, is_reversed: Boolean = true) : super(300, is_reversed) {
		this.fromRect = fromRect
	}

	/**
	 * Puts back the alpha, scale and translation that the animators may leave on the dialog's
	 * child views. Each lookup is skipped when its view is absent.
	 */
	override fun resetFromView(from: View) {
		from.findViewById<View>(R.id.dialog_background)?.let {
			it.alpha = 1f
		}

		from.findViewById<View>(R.id.content_background)?.let {
			it.scaleX = 1f
			it.scaleY = 1f
			it.translationY = 0f
		}

		from.findViewById<View>(R.id.dialog_content)?.alpha = 1f
	}

	public override fun saveToBundle(bundle: Bundle) {
		super.saveToBundle(bundle)
		// The key must match the one read in restoreFromBundle(bundle).
		bundle.putParcelable("ru.midavel.rect", fromRect)
	}

	public override fun restoreFromBundle(bundle: Bundle) {
		super.restoreFromBundle(bundle)
		// A missing or null entry throws, so this handler can only be restored from a bundle that
		// saveToBundle filled.
		fromRect = bundle.getParcelable("ru.midavel.rect")
				?: throw IllegalArgumentException("Required value was null.".toString())
	}

	override fun getAnimator(container: ViewGroup, exiting_view: View?, entering_view: View?,
	               is_push: Boolean, first_change_handler: Boolean): Animator {

		val result = AnimatorSet()
		// Set on the AnimatorSet, the interpolator is applied to every child animation.
		result.interpolator = AccelerateDecelerateInterpolator()

		// The content and dialog animators join the set only when the background animator exists.
		// With no view or no background, the returned set is empty and nothing animates.
		createBackgroundAlphaAnimator(exiting_view, entering_view, is_push, first_change_handler)?.let {
			result.play(it)
					.with(createContentAnimator(exiting_view, entering_view, is_push, first_change_handler))
					.with(createDialogAlphaAnimator(exiting_view, entering_view, is_push, first_change_handler))
		}

		return result
	}

	private fun createBackgroundAlphaAnimator(exiting_view: View?, entering_view: View?,
	                                          is_push: Boolean, first_change_handler: Boolean): Animator? {

		val view = (if (is_push) entering_view else exiting_view) ?: return null
		val background = view.background ?: return null
		// mutate gives this view its own drawable state, so changing its alpha does not change
		// other drawables that share the same constant state.
		val drawable = background.mutate() ?: return null
		view.background = drawable

		// Wraps Drawable.alpha, which runs from 0 to 255, so that ObjectAnimator can drive it.
		val alphaProperty = object : Property<Drawable, Int>(Int::class.java, "alpha") {
			override fun get(drawable: Drawable) = drawable.alpha
			override fun set(drawable: Drawable, value: Int) { drawable.alpha = value }
		}

		return if (is_push) {
			// When the view was not just added, the fade resumes from its current alpha. With a
			// 300 ms handler, both fades here last 150 ms.
			ObjectAnimator.ofInt(drawable, alphaProperty,
					if (first_change_handler) 0 else drawable.alpha, 255).apply {
				duration = animationDuration / 2
			}
		} else {
			ObjectAnimator.ofInt(drawable, alphaProperty, 255, 0).apply {
				duration = animationDuration / 2
			}
		}
	}

	private fun createDialogAlphaAnimator(exiting_view: View?, entering_view: View?,
	                                      is_push: Boolean, first_change_handler: Boolean): ObjectAnimator? {

		val dialogContent = if (is_push) {
			entering_view?.findViewById<View>(R.id.dialog_content)
		} else {
			exiting_view?.findViewById<View>(R.id.dialog_content)
		} ?: return null

		if (is_push) {
			// Hides the content during the start delay. Because this runs before the start value
			// is read, both branches below start from 0.
			dialogContent.alpha = 0f

			return ObjectAnimator.ofFloat(dialogContent, View.ALPHA,
					if (first_change_handler) 0f else dialogContent.alpha, 1f).apply {
				// On push the content fades in only after the background, so both end together at
				// animationDuration. On pop it fades out in the first quarter.
				startDelay = animationDuration / 2
				duration = animationDuration / 2
			}
		} else {
			return ObjectAnimator.ofFloat(dialogContent, View.ALPHA, 1f, 0f).apply {
				duration = animationDuration / 4
			}
		}
	}

	/** Returns an animator that scales, moves and fades the content background between [fromRect] and its own bounds. */
	private fun createContentAnimator(exiting_view: View?, entering_view: View?,
	                                  is_push: Boolean, first_change_handler: Boolean): Animator? {

		val contentBackground = if (is_push) {
			entering_view?.findViewById<View>(R.id.content_background)
		} else {
			exiting_view?.findViewById<View>(R.id.content_background)
		} ?: return null
		val set = AnimatorSet()

		// Both heights are top minus bottom, so they are negative for normal bounds but their
		// ratio is positive. Example: fromRect (0,100,200,140) and bounds (0,50,400,250) give
		// widths 200 and 400, heights -40 and -200, scales 0.5 and 0.2, and translationYStart =
		// (100+20) - (50+100) = -30, which moves the view's vertical centre (150) onto the rect's
		// centre (120).
		val fromWidth = fromRect.right - fromRect.left
		val fromHeight = fromRect.top - fromRect.bottom
		val toWidth = contentBackground.right - contentBackground.left
		val toHeight = contentBackground.top - contentBackground.bottom

		// This is float division, so a view that is not yet laid out, with zero width or height,
		// gives infinity or NaN instead of an exception.
		val scaleXStart = fromWidth / toWidth.toFloat()
		val scaleYStart = fromHeight / toHeight.toFloat()
		val translationYStart = fromRect.top - fromHeight / 2f -
				(contentBackground.top - toHeight / 2f)

		if (is_push) {
			// Each play call adds an unlinked node, so all four animators start together. When the
			// view was not just added, they resume from its current values. The alpha fade takes a
			// quarter of the duration, 75 ms at 300.
			set.play(ObjectAnimator.ofFloat(contentBackground, View.SCALE_X,
					if (first_change_handler) scaleXStart else contentBackground.scaleX, 1f))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.SCALE_Y,
					if (first_change_handler) scaleYStart else contentBackground.scaleY, 1f))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.TRANSLATION_Y,
					if (first_change_handler) translationYStart else contentBackground.translationY, 0f))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.ALPHA,
					if (first_change_handler) 0f else contentBackground.alpha, 1f).apply {
				duration = animationDuration / 4
			})
		} else {
			// Pop runs the same path backwards, from the view's bounds to fromRect. The fade waits
			// a quarter of the duration before it starts.
			set.play(ObjectAnimator.ofFloat(contentBackground, View.SCALE_X, 1f, scaleXStart))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.SCALE_Y, 1f, scaleYStart))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.TRANSLATION_Y, 0f, translationYStart))
			set.play(ObjectAnimator.ofFloat(contentBackground, View.ALPHA, 1f, 0f).apply {
				startDelay = animationDuration / 4
			})
		}

		return set
	}

	companion object {
	}
}
