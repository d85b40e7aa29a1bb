/*
 * MVP view contract for an amount, shown either as styled text or as a nullable decimal, with a
 * visibility switch.
 */
package ru.midavel.calculator2

import android.text.Spannable
import com.arellomobile.mvp.MvpView
import java.math.BigDecimal

interface AmountView : MvpView {

    fun showAmountText(amount: Spannable)

    fun showAmount(amount: BigDecimal?)

    fun setAmountVisible(visible: Boolean)
}
