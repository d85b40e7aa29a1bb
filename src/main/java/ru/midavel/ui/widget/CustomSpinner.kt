package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose [onDetachedFromWindow] is public, so its owner can close a drop-down that is
 * still showing (the spinner dismisses its popup there).
 */
class CustomSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
