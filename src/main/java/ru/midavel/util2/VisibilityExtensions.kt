package ru.midavel.util2

import android.view.View

/**
 * VISIBLE for true, GONE for false (the view then takes no layout space).
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
