/*
 * Creates a UnitDelegate for each row container and section; it holds no state, so one instance
 * can serve every row.
 */
package ru.midavel.ui.pricing.fields

import android.view.ViewGroup
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.TableDialogSection

class UnitDelegateFactory : DelegateFactory {

    override fun createDelegate(v: ViewGroup, section: TableDialogSection): RowDelegate {
        return UnitDelegate(v, section)
    }
}
