/*
 * Callback fired by a VAT button click, passing no arguments.
 */
package ru.midavel.ui.estimate.adapter

interface DataChangeListener {
    fun onVatButtonClick()
}
