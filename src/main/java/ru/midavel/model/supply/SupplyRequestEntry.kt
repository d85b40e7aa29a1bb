/*
 * Lets a step mix single items with named groups. Groups hold only item entries, so they nest one
 * level deep.
 */
package ru.midavel.model.supply

sealed class SupplyRequestEntry {
    class SupplyRequestItemEntry(val details: SupplyRequestItem.StandardItem): SupplyRequestEntry()
    class SupplyRequestGroup(
            val name: String,
            val positions: List<SupplyRequestItemEntry>
    ): SupplyRequestEntry()
}
