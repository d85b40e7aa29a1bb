package ru.midavel.ui.list.supply_request.model

import ru.midavel.ui.list.supply_request.StepItem

/**
 * One estimate step of a supply request: its header row and its groups of positions in order.
 */
class RequestStep(val header: StepItem, val groups: List<ItemGroup>)
