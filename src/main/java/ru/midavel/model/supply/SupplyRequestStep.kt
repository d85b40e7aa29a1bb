/*
 * Names one step and holds its ordered entries, whether items or groups.
 */
package ru.midavel.model.supply

class SupplyRequestStep(val name: String, val positions: List<SupplyRequestEntry>)
