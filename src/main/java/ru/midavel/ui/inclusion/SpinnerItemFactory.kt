/*
 * Turns the subcontractors of an estimate edit state into spinner entries, with a caller-given
 * unspecified entry first. It also picks the starting selection from the state's current
 * representation.
 */
package ru.midavel.ui.inclusion

import ru.midavel.estimate.EstimateEditState
import ru.midavel.estimate.Representation
import ru.midavel.format.parseColorOrDefault

object SpinnerItemFactory {

    fun buildSpinnerItems(
        editState: EstimateEditState?,
        unspecifiedItem: SpinnerItem.ResourceItem,
    ): PositionedList<SpinnerItem>? {
        // Returns null when there is no state, when there are no subcontractors, or when a
        // subcontractor is already selected, so callers must handle the case with no spinner.
        if (editState == null || editState.subcontractors.isEmpty() || editState.selectedSubcontractor != null) return null

        val subcontractorItems = editState.subcontractors.map { contact ->
            SpinnerItem.NamedItem(
                id = contact.id,
                name = contact.name,
                color = parseColorOrDefault(contact.hexColor),
            )
        }

        val items = mutableListOf<SpinnerItem>()
        items.add(unspecifiedItem)
        items.addAll(subcontractorItems)

        // Example: with subcontractor ids 7 and 9 and representation Assigned(9), contactIndex is
        // 1 and position is 2; Unassigned or an unknown id gives -1, which leads to position 0.
        val contactIndex = when (val representation = editState.representation) {
            is Representation.Unassigned -> -1
            is Representation.Assigned -> subcontractorItems.indexOfFirst { it.id == representation.id }
        }
        // Shift by one for the leading unspecified item; fall back to it when nothing matches
        val position = if (contactIndex != -1) contactIndex + 1 else 0

        return PositionedList(items, position)
    }
}
