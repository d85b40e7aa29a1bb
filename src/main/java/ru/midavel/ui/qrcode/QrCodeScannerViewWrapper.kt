package ru.midavel.ui.qrcode

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * Holds the scanner view and its message view (controller_qr_scanner_code); view(id) finds a child
 * by id.
 */
class QrCodeScannerViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun <T : View> view(id: Int): T = requireNotNull(findViewById<T>(id)) { "No view with id $id" }
}
