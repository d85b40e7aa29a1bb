/*
 * View contract that shows or hides a map, and shows an address from a tariff, with or without
 * details, or clears it.
 */
package ru.midavel.view.subscription

import ru.midavel.controller.base.BaseView
import ru.midavel.model.tariff.Tariff

interface AddressView : BaseView {
    fun showMap()
    fun hideMap()
    fun showAddress(property: Tariff)
    fun showAddressDetails(property: Tariff, address: String, details: String)
    fun clearAddress()
}
