package ru.midavel.ui.util.recycler

import ru.midavel.ui.adapter.AdapterItem

/**
 * The list item base under the name the equipment lists use.
 */
typealias Item = AdapterItem
