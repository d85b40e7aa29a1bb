/*
 * Joins the warehouse list with the search query for combineLatest and returns an Optional2 that
 * is empty only when the list is empty.
 */
package ru.midavel.equipment.move

import io.reactivex.functions.BiFunction
import ru.midavel.format.Optional2
import ru.midavel.format.toOptional
import ru.midavel.ui.equipment.preview.PreviewItem

object QueryFilter : BiFunction<List<PreviewItem>, String, Optional2<List<PreviewItem>>> {

    override fun apply(data: List<PreviewItem>, query: String): Optional2<List<PreviewItem>> {
        return filterByQuery(data, query)
    }

    fun filterByQuery(warehouses: List<PreviewItem>, query: String): Optional2<List<PreviewItem>> {
        if (warehouses.isEmpty()) {
            return Optional2.empty()
        }
        // Matching is a case-insensitive substring test on name, so "sto" keeps "Main Store"; an
        // empty query keeps every item.
        return if (query.isEmpty()) {
            // Nothing to filter
            warehouses.toOptional()
        } else {
            // do filtering
            warehouses.filter { it.name.contains(query, ignoreCase = true) }.toOptional()
        }
    }
}
