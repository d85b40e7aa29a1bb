/*
 * Creates a PriceAmountDelegate for each row and section, giving all of them the same optional
 * fixedPrice; with null, each row needs a price field.
 */
package ru.midavel.ui.pricing.fields

import android.view.ViewGroup
import ru.midavel.estimate.table.DelegateFactory
import ru.midavel.estimate.table.RowDelegate
import ru.midavel.estimate.table.TableDialogSection

class PriceAmountDelegateFactory(private val fixedPrice: Float? = null) : DelegateFactory {

    override fun createDelegate(v: ViewGroup, section: TableDialogSection): RowDelegate {
        return PriceAmountDelegate(v, section, fixedPrice)
    }
}
