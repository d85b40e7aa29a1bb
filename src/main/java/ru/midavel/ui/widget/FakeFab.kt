package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.midavel.R

/**
 * The estimate screen's edit button: each click switches it between closed and opened, and every
 * change is reported to the [FabVisibilityListener]. [hide] closes it and leaves it on screen.
 */
class FakeFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FloatingActionButton(context, attrs) {

    fun interface FabVisibilityListener {
        fun onFabVisibilityChanged(isOpened: Boolean)
    }

    private var fabVisibilityListener: FabVisibilityListener? = null

    var isOpened: Boolean = false
        private set

    init {
        updateIcon()
        setOnClickListener { setOpened(!isOpened) }
    }

    fun setFabVisibilityListener(listener: FabVisibilityListener?) {
        fabVisibilityListener = listener
    }

    /**
     * Closes the button; the listener hears of it only when it was opened.
     */
    override fun hide() {
        setOpened(false)
    }

    private fun setOpened(opened: Boolean) {
        if (isOpened == opened) return
        isOpened = opened
        updateIcon()
        fabVisibilityListener?.onFabVisibilityChanged(opened)
    }

    private fun updateIcon() {
        setImageResource(if (isOpened) R.drawable.ic_toolbar_close else R.drawable.ic_edit_with_paper)
    }
}
