/*
 * Builds a WorkSectionDelegate for each section it is given, handing the same two callbacks to
 * every delegate it creates.
 */
package ru.midavel.ui.pricing.fields

import android.view.ViewGroup
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.TableDialogSection

class WorkSectionDelegateFactory(
    private val onDateSelected: () -> Unit,
    private val onSubcontractorEditClick: (rowId: Long, workId: Long) -> Unit
) : DelegateFactory {

    override fun createDelegate(v: ViewGroup, section: TableDialogSection): RowDelegate {
        return WorkSectionDelegate(v, section, onDateSelected, onSubcontractorEditClick)
    }
}
