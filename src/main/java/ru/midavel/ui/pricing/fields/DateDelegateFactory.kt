/*
 * Builds a DateDelegate for each section and hands every one the same onDateSelected callback,
 * which runs after a date is confirmed.
 */
package ru.midavel.ui.pricing.fields

import android.view.ViewGroup
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.TableDialogSection

internal class DateDelegateFactory(
    private val onDateSelected: () -> Unit,
) : DelegateFactory {
    override fun createDelegate(viewGroup: ViewGroup, section: TableDialogSection): RowDelegate {
        return DateDelegate(viewGroup, section, onDateSelected)
    }
}
