/*
 * Extension helpers for views: a visibility flag, a click listener whose action runs via
 * Throttler.runThrottled, and reactions to system window insets. Every inset helper passes through
 * doOnApplyWindowInsets, which saves the padding at call time, installs the insets listener and
 * asks for an insets pass once the view is attached. Since ViewCompat keeps one insets listener
 * per view, calling two helpers on the same view leaves only the last active. With consume set,
 * the helpers return insets with the handled edge zeroed; otherwise the insets pass on unchanged.
 */
@file:JvmName("ViewExtensionsKt")

package ru.midavel.util2

import android.animation.ObjectAnimator
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.midavel.util.throttle.Throttler

@Suppress("NOTHING_TO_INLINE")
inline var View.visible: Boolean
    get() = this.visibility == View.VISIBLE
    set(value) {
        // False maps to GONE, so the view takes no layout space; the getter also reports INVISIBLE
        // as not visible.
        this.visibility = if (value) View.VISIBLE else View.GONE
    }

fun View.setOnRippleClickListener(action: () -> Unit = {}) {
    setOnClickListener {
        Throttler.runThrottled(action = action)
    }
}

fun View.animateYOnBottomInset(targetView: View = this) {
    // Kept in the closure so each animation starts where the previous one ended.
    var lastTranslation = 0F

    doOnApplyWindowInsets { _, insets, _ ->
        val currentTranslation = -insets.systemWindowInsetBottom.toFloat() / 2

        targetView.animateTransitionY(lastTranslation, currentTranslation)

        lastTranslation = currentTranslation

        insets
    }
}

fun View.animateTransitionY(from: Float, to: Float) {
    ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, from, to).apply {
        duration = 200
        interpolator = AccelerateDecelerateInterpolator()
    }.start()
}

fun View.addSystemBottomPadding(targetView: View = this, consume: Boolean = false) {
    doOnApplyWindowInsets { _, windowInsets, viewInitialPadding ->
        val lp = targetView
        // Saved 16 plus inset 48 gives 64, and a repeated dispatch with the same inset gives 64
        // again rather than adding up.
        val bottom = viewInitialPadding.bottom + windowInsets.systemWindowInsetBottom

        lp.setPadding(lp.paddingLeft, lp.paddingTop, lp.paddingRight, bottom)

        if (consume) {
            windowInsets.consumeSystemWindowBottomInset()
        } else {
            windowInsets
        }
    }
}

fun View.addSystemVerticalPadding(targetView: View = this, consume: Boolean = false) {
    doOnApplyWindowInsets { _, windowInsets, viewInitialPadding ->
        val lp = targetView
        val top = viewInitialPadding.top + windowInsets.systemWindowInsetTop
        val bottom = viewInitialPadding.bottom + windowInsets.systemWindowInsetBottom

        lp.setPadding(lp.paddingLeft, top, lp.paddingRight, bottom)

        if (consume) {
            windowInsets.consumeSystemWindowVerticalInset()
        } else {
            windowInsets
        }
    }
}

fun View.addSystemTopPadding(targetView: View = this, consume: Boolean = false) {
    doOnApplyWindowInsets { _, windowInsets, viewInitialPadding ->
        val lp = targetView
        val top = viewInitialPadding.top + windowInsets.systemWindowInsetTop

        lp.setPadding(lp.paddingLeft, top, lp.paddingRight, lp.paddingBottom)

        if (consume) {
            windowInsets.consumeSystemWindowTopInset()
        } else {
            windowInsets
        }
    }
}

fun View.addSystemTopPaddings(vararg targetViews: View, consume: Boolean = false) {
    doOnApplyWindowInsets { _, windowInsets, viewInitialPadding ->
        targetViews.forEach { paddingView ->
            val lp = paddingView
            // Every target gets the same top, derived from the receiver's saved top padding, not
            // from its own.
            val top = viewInitialPadding.top + windowInsets.systemWindowInsetTop

            lp.setPadding(lp.paddingLeft, top, lp.paddingRight, lp.paddingBottom)
        }

        if (consume) {
            windowInsets.consumeSystemWindowTopInset()
        } else {
            windowInsets
        }
    }
}

/**
 * Passes the insets to [block] together with the padding the view had before any insets were applied.
 */
fun View.doOnApplyWindowInsets(
    block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat
) {
    // Captured once, so padding set later by block never feeds back into this base.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets, initialPadding)
    }

    requestInsetsWhenAttached()
}

private fun View.requestInsetsWhenAttached() {
    // A detached view has no window to send insets from, so the request waits for attachment; the
    // listener removes itself so it fires only once.
    if (!isAttachedToWindow) {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) = Unit

            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                ViewCompat.requestApplyInsets(v)
            }
        })
    } else {
        ViewCompat.requestApplyInsets(this)
    }
}
