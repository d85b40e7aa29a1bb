/*
 * Return new insets with chosen system window edges set to zero while left and right stay, so
 * views further down the tree see those edges as already handled.
 */
package ru.midavel.util2

import androidx.core.view.WindowInsetsCompat

fun WindowInsetsCompat.consumeSystemWindowVerticalInset(): WindowInsetsCompat {
    return replaceSystemWindowInsets(
        systemWindowInsetLeft, 0,
        systemWindowInsetRight, 0
    )
}

fun WindowInsetsCompat.consumeSystemWindowTopInset(): WindowInsetsCompat {
    return replaceSystemWindowInsets(
        systemWindowInsetLeft, 0,
        systemWindowInsetRight, systemWindowInsetBottom
    )
}

fun WindowInsetsCompat.consumeSystemWindowBottomInset(): WindowInsetsCompat {
    return replaceSystemWindowInsets(
        systemWindowInsetLeft, systemWindowInsetTop,
        systemWindowInsetRight, 0
    )
}
