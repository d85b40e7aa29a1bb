/*
 * Builds a new CheckDelegate for each section on every call and keeps no state of its own.
 */
package ru.midavel.ui.pricing.fields

import android.view.ViewGroup
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.TableDialogSection

internal class CheckDelegateFactory : DelegateFactory {
    override fun createDelegate(viewGroup: ViewGroup, section: TableDialogSection): RowDelegate {
        return CheckDelegate(viewGroup, section)
    }
}
