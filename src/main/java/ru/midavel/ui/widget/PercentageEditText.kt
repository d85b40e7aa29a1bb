package ru.midavel.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import ru.midavel.format.removePercentSign
import ru.midavel.format.toBigDecimalOrNullWithCommaReplacement
import java.math.BigDecimal

/**
 * Edit field for a percentage. Its text may carry a "%" sign; [bigDecimalValue] is the number
 * without it, with a decimal comma accepted, and zero when the text is empty or not a number.
 */
class PercentageEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    val bigDecimalValue: BigDecimal
        get() = toBigDecimalOrNullWithCommaReplacement(removePercentSign(text?.toString().orEmpty()).trim())
            ?: BigDecimal.ZERO
}
