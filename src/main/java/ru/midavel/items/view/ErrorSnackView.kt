/*
 * A Moxy view contract for a screen with snack-style feedback. A presenter shows warnings, info,
 * success, tips and an error snack. It shows amounts, ToolStatus details, CalendarDate entries,
 * adapter records and a header, and toggles busy, touchable and enabled states.
 */
package ru.midavel.items.view

import com.arellomobile.mvp.MvpView
import java.math.BigDecimal
import ru.midavel.data.CalendarDate
import ru.midavel.tool.status.ToolStatus
import ru.midavel.ui.adapter.AdapterItem

interface ErrorSnackView : MvpView {

    fun showWarning(message: String)

    fun showInfo(message: String)

    fun setBusy(enabled: Boolean)

    fun showSuccess(message: String)

    fun showTip(message: String)

    fun setTouchable(touchable: Boolean)

    fun setSubtitle(subtitle: String)

    fun setCaption(caption: String)

    /**
     * Unlike showWarning, showInfo, showSuccess and showTip, this one accepts a null message.
     */
    fun showMessage(message: String?)

    /**
     * The amount and a flag to invert its sign arrive as separate arguments.
     */
    fun showAmount(value: BigDecimal, invertSign: Boolean)

    fun showDetails(details: ToolStatus)

    /**
     * showEntry accepts a null date, while updateEntry below requires one.
     */
    fun showEntry(value: CalendarDate?)

    fun updateEntry(value: CalendarDate)

    fun hideErrorSnack()

    fun close()

    fun showRecords(items: List<AdapterItem>)

    /**
     * message defaults to null, so presenters may call showErrorSnack() with no argument.
     */
    fun showErrorSnack(message: String? = null)

    fun setEnabled(enabled: Boolean)

    fun showHeader(header: String?)

}
