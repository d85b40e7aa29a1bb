/*
 * Pairs ordered positions, referenced by guid, with free-form extra positions.
 */
package ru.midavel.model.supply

class PositionsTable (
    val positions: List<SupplyPositionBase.OrderedPosition>,
    val extraPositions: List<SupplyPositionBase.ExtraPosition>
)
