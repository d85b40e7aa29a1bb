/*
 * Extension helpers that put a matching pair of Conductor push and pop change handlers on a
 * RouterTransaction. Each returns the same transaction, so calls can be chained.
 */
package ru.midavel.ui.helpers

import android.graphics.Rect
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import ru.midavel.ui.animation.DialogExpandTransition
import ru.midavel.ui.animation.FadeDialogAnimator
import ru.midavel.ui.animation.SlideTransition

fun RouterTransaction.dialogTransition() = this.apply {
    pushChangeHandler(FadeDialogAnimator(false))
    popChangeHandler(FadeDialogAnimator())
}

/**
 * The flag reaches Conductor's FadeChangeHandler as removesFromViewOnPush, while the pop handler
 * keeps the library default.
 */
fun RouterTransaction.fadeInAnimation(isPush: Boolean = true) = apply {
    pushChangeHandler(FadeChangeHandler(isPush))
    popChangeHandler(FadeChangeHandler())
}

/**
 * isRight is passed as HorizontalChangeHandler's removesFromViewOnPush flag, not as a slide
 * direction.
 */
fun RouterTransaction.slideAnimation(isRight: Boolean = false) = apply {
    pushChangeHandler(HorizontalChangeHandler(isRight))
    popChangeHandler(HorizontalChangeHandler())
}

fun RouterTransaction.tableDialog(fromRect: Rect) = apply {
    pushChangeHandler(DialogExpandTransition(fromRect, false))
    popChangeHandler(DialogExpandTransition(fromRect))
}

fun RouterTransaction.flowTransition() = this.apply {
    // A 1 ms duration makes the fade effectively instant, and false keeps the previous view
    // attached on push.
    pushChangeHandler(FadeChangeHandler(1, false))
    popChangeHandler(FadeChangeHandler(1, false))
}

fun RouterTransaction.editTransition(isRight: Boolean = false) = apply {
    pushChangeHandler(SlideTransition(isRight))
    popChangeHandler(SlideTransition(isRight))
}
