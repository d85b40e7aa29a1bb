/*
 * Supplies CheckSectionAdapter as an AdapterFactory, passing AdapterInfo straight through.
 */
package ru.midavel.ui.checklist

class CheckSectionAdapterFactory : AdapterFactory {

    override fun createAdapter(adapterInfo: AdapterInfo) = CheckSectionAdapter(adapterInfo)
}
