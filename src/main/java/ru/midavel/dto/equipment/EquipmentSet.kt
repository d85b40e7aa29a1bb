/*
 * Bundles the list of equipment groups together with their access restrictions.
 */
package ru.midavel.dto.equipment

class EquipmentSet(
    val equipment: List<EquipmentGroup>,
    val restrictions: Restrictions
)
